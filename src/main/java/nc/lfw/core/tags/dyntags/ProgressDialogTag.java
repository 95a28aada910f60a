/*
 * Writes one JavaScript statement when the tag closes: it opens a progress dialog and stores the
 * result in a variable. The variable name is the name attribute. When the tag sits inside a
 * LayoutTag, that tag's jsPrefix goes in front of the name. The message goes through escapeJs
 * before it is placed in a single-quoted literal.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class ProgressDialogTag extends TagSupport {

	private static final long serialVersionUID = -4229570901752280770L;
	
	private String msg;
	private String name = "ProgressDialog";//用于在容器中取唯一标识
	private String parentFrm;

	public int doEndTag() throws javax.servlet.jsp.JspException {

		Tag handler = findAncestorWithClass(this,LayoutTag.class);
		
		String refObj ="";

		if (handler != null) {

			refObj = ((LayoutTag)handler).jsPrefix +name;

		} else {

			refObj = name;

		}
		
		StringBuffer buf = new StringBuffer();

		// With no layout and msg Loading, this emits ProgressDialog =
		// ProgressDialogComp.showDialog('Loading'); with no trailing newline. A null msg comes
		// back null from escapeJs and is printed as the text null inside the quotes.
		buf.append(refObj+" = ProgressDialogComp.showDialog('"+escapeJs(msg)+"');");

		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}

		return EVAL_PAGE;
	}

	private static String escapeJs(String s) {
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == '<' || c == '>' || c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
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
}
