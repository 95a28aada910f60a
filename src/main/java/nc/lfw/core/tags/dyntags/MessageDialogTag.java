/*
 * At the end of the tag, writes JavaScript that shows a message dialog through
 * MessageDialogComp.showDialog and stores what it returns in a variable. A click handler is
 * attached to that variable only when one is given. The tag takes no part in the parent container
 * chain.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class MessageDialogTag extends TagSupport{

	private static final long serialVersionUID = 5780317182410098165L;

	private String msg;
	
	/**
	 * Variable name used when the name attribute is not set, with the LayoutTag prefix added
	 * inside a layout.
	 */
	private String name = "MessageDialog";
	
	private String parentFrm;
	
	private String click="";
	
	/**
	 * The output is produced in doEndTag, so it appears after anything the tag body wrote.
	 */
	public int doEndTag() throws JspException {
		Tag handler = findAncestorWithClass(this, LayoutTag.class);
		String refObj = "";
		if (handler != null)
			refObj = ((LayoutTag)handler).jsPrefix+name;
		else
			refObj = name;
		
		StringBuffer buf = new StringBuffer();
		// msg goes inside single quotes, so an unset msg is written as 'null'.
		buf.append(refObj+" = MessageDialogComp.showDialog('"+msg+"');\n");
		// The handler is written only when click is non-null and non-empty, and the default empty
		// value writes nothing.
		if(click != null && !click.equals("")){
			buf.append(refObj+".onclick = " + click + ";\n");
		}
		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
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
	
	public String getParentFrm() {
		return parentFrm;
	}
	
	public void setParentFrm(String parentFrm) {
		this.parentFrm = parentFrm;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}
}
