/* Stand-in for the ERP platform: the shown name of a bill type's action. */
package nc.vo.pub.pf;

public class Pfi18nTools {

	/** The action's note as registered, else its code. */
	public static String i18nActionName(String billType, String actionType, String actionNote) {
		return actionNote == null || actionNote.trim().length() == 0 ? actionType : actionNote;
	}
}
