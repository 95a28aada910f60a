/*
 * Extends TextComp with a group name and a checked flag, both stored as given; a radio is
 * unchecked by default.
 */
package nc.lfw.core.comp;

import nc.lfw.core.comp.text.TextComp;

/**
 * 单选组件，同一group中的单选组件互斥
 * 
 */
public class RadioComp extends TextComp {

	private static final long serialVersionUID = 2958197139479166950L;

	private String group;

	private boolean checked = false;

	public void setGroup(String group) {
		this.group = group;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
