/*
 * Writes, when the tag opens, a JavaScript statement that constructs a LabelComp and assigns it to
 * a script variable named by name, prefixed with an enclosing LayoutTag's jsPrefix. The parent
 * expression is parentFrm, else the nearest IParentContainer's reference, else
 * window.document.body.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

@SuppressWarnings("rawtypes")
public class LabelTag extends TagSupport {

	private static final long serialVersionUID = -1873351980826773182L;

	private String name;
	private int top;
	private int left;
	/**
	 * text defaults to empty, which reaches the constructor as ''.
	 */
	private String text = "";
	private String className = "";
	private String position = "";

	private String parentFrm;

	public int doStartTag() throws JspException {
		Tag handler = findAncestorWithClass(this, LayoutTag.class);
		String refObj = "";
		if (handler != null)
			refObj = ((LayoutTag) handler).jsPrefix + name;
		else
			refObj = name;

		String parent;
		if (parentFrm != null)
			parent = parentFrm;
		else {
			handler = findAncestorWithClass(this, IParentContainer.class);
			if (handler != null)
				parent = ((IParentContainer) handler).getRefObj();
			else
				parent = "window.document.body";
		}

		StringBuffer buf = new StringBuffer();
		// text is escaped for a single-quoted script string; className is quoted but not escaped.
		// className is the last argument, after position.
		buf.append(refObj + " = new LabelComp(" + parent + ",'" + name + "'," + left + ","
				+ top + ",'" + escapeJs(text) + "','" + position + "','" + className + "');\n");
		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}

	/**
	 * Backslashes are doubled first so the backslashes added for quotes and line breaks are not
	 * doubled again; It's becomes It\'s and a line break becomes \n. A null text returns null,
	 * which string concatenation then writes as the word null.
	 */
	private static String escapeJs(String s) {
		if (s == null)
			return null;
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public String getParentFrm() {
		return parentFrm;
	}

	public void setParentFrm(String parentFrm) {
		this.parentFrm = parentFrm;
	}
}
