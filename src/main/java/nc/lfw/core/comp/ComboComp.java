/*
 * Adds a selectOnly flag to the combo box component; it starts true, and only setSelectOnly
 * changes it.
 */
package nc.lfw.core.comp;

import nc.lfw.core.comp.text.ComboBoxComp;

/**
 * 下拉组件，选项来自refComboData指定的下拉数据
 * 
 */
public class ComboComp extends ComboBoxComp {

	private static final long serialVersionUID = 7647941997544635509L;

	private boolean selectOnly = true;

	public void setSelectOnly(boolean selectOnly) {
		this.selectOnly = selectOnly;
	}

}
