/*
 * Writes script at the tag's end that opens a confirmation dialog through
 * ConfirmDialogComp.showDialog with msg. The result is stored under a variable, and onOk and
 * onCancel handlers are assigned to it when they are given.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class ConfirmDialogTag extends TagSupport {

	private static final long serialVersionUID = 5090563419115373030L;
	
	private String msg;
	
	/**
	 * Defaults to "confirmdialog", so without a name attribute the variable is confirmdialog, or
	 * jsPrefix plus that name inside a LayoutTag.
	 */
	private String name = "confirmdialog";
	
	 private String parentFrm;
	
	private String ok = "";
	
	private String cancel = "";

	public int doEndTag() throws JspException {
		Tag handler = findAncestorWithClass(this, LayoutTag.class);
		String refObj = "";
		if (handler != null) {
			refObj = ((LayoutTag) handler).jsPrefix + name;
		} else {
			refObj = name;
		}
		
		StringBuffer buf = new StringBuffer();
		// msg is placed inside single quotes as the only argument.
		buf.append(refObj+" = ConfirmDialogComp.showDialog('"+msg+"');\n");
		// The handler assignments come after showDialog returns. A null or empty ok or cancel
		// skips its line.
		if(ok!=null&&!ok.equals("")){
			buf.append(refObj+".onOk = "+ok+";\n");
		}
		if(cancel!=null&&!cancel.equals("")){
			buf.append(refObj+".onCancel = "+cancel+";\n");
		}

		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}

	public String getCancel() {
		return cancel;
	}

	public void setCancel(String cancel) {
		this.cancel = cancel;
	}

	 
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOk() {
		return ok;
	}

	public void setOk(String ok) {
		this.ok = ok;
	}

	public String getParentFrm() {
		return parentFrm;
	}

	public void setParentFrm(String parentFrm) {
		this.parentFrm = parentFrm;
	};
	
	

}
