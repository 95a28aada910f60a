/*
 * Holds reassignable integer ids 101 through 105 for the row-level buttons.
 */
package nc.lfw.billtemplate;

public final class ILfwBillButton {

	public ILfwBillButton(){
		
	}

	public static int AddLineIcon = 101;
	
	public static int DelLineIcon = 102;
	
	public static int CopyLineIcon = 103;
	
	public static int PasteLineIcon = 104;
	
	public static int InsLineIcon =105;
}
