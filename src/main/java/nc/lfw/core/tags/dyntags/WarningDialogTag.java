/*
 * Emits the JavaScript that shows a warning dialog at the end tag. It assigns the result of
 * WarningDialogComp.showDialog, given the escaped message, to a name built from the LayoutTag
 * prefix and name. It then sets the dialog's click handler when one is given.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class WarningDialogTag extends TagSupport {
	private static final long serialVersionUID = -7106809079511250500L;

	private String msg;
	/**
	 * Because of this default, two dialogs in one layout without their own names share a single JS
	 * variable.
	 */
	private String name = "WarningDialog";
	private String parentFrm;
	private String click = "";	// 按钮事件

	public int doEndTag() throws JspException {
		Tag handler = null;
		String refObj = "";

		handler = findAncestorWithClass(this, LayoutTag.class);
		if (handler != null)
			refObj = ((LayoutTag) handler).jsPrefix + name;
		else
			refObj = name;

		StringBuffer buf = new StringBuffer();

		// A null msg comes back from escapeJs as null and is written as the text 'null'.
		buf.append(refObj + " = WarningDialogComp.showDialog('" + escapeJs(msg)
				+ "');\n");

		// Both a null click and an empty one skip the handler line.
		if (click != null && !click.equals("")) {
			buf.append(refObj + ".onclick = "  + click + ";\n");
		}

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
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '<': sb.append("\\x3C"); break;
			case '>': sb.append("\\x3E"); break;
			case '\u2028': sb.append("\\x2028".replace("x", "u")); break;
			case '\u2029': sb.append("\\x2029".replace("x", "u")); break;
			default: sb.append(c);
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

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}
}
