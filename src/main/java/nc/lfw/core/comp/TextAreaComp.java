package nc.lfw.core.comp;

import nc.lfw.core.comp.text.TextComp;

/**
 * 多行文本组件
 * 
 */
public class TextAreaComp extends TextComp {

	private static final long serialVersionUID = 4375176638381790964L;

	private String rows;

	public void setRows(String rows) {
		this.rows = rows;
	}

}
