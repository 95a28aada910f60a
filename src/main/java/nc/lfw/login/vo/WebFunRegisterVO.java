/*
 * Serializable node of the main function tree, holding a function's code, display code, key,
 * label, link and property. It has no logic, and only the code, label, link and property can be
 * read back.
 */
package nc.lfw.login.vo;

import java.io.Serializable;

/**
 * 主界面功能树的节点：功能节点或目录
 */
public class WebFunRegisterVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 功能编码 */
	private String fun_code;
	/** 显示编码 */
	private String disp_code;
	/** 功能主键 */
	private String funPK;
	/** 功能名称 */
	private String label;
	/** 节点链接，目录为null */
	private String linkURL;
	/** 功能属性：6 功能节点，1 目录 */
	private String funProperty;

	public String getFun_code() {
		return fun_code;
	}

	public void setFun_code(String fun_code) {
		this.fun_code = fun_code;
	}

	public void setDisp_code(String disp_code) {
		this.disp_code = disp_code;
	}

	public void setFunPK(String funPK) {
		this.funPK = funPK;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLinkURL() {
		return linkURL;
	}

	public void setLinkURL(String linkURL) {
		this.linkURL = linkURL;
	}

	public String getFunProperty() {
		return funProperty;
	}

	public void setFunProperty(String funProperty) {
		this.funProperty = funProperty;
	}
}
