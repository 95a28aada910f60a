/*
 * Extends the text component with a checked flag that starts false until setChecked changes it.
 */
package nc.lfw.core.comp;

import nc.lfw.core.comp.text.TextComp;

/**
 * 复选框组件
 * 
 */
public class CheckBoxComp extends TextComp {

	private static final long serialVersionUID = 7327132969768411538L;

	private boolean checked = false;

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
