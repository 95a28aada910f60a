/*
 * Abstract combo data that adds no members; subclasses still implement getAllCombItems.
 */
package nc.lfw.core.comp.combodata;

public abstract class DynamicComboData extends ComboData {

	private static final long serialVersionUID = -8178999031545378833L;
	
}
