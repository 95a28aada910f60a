/*
 * Emits one JavaScript statement when the tag ends: it builds an ImageButtonComp from the tag's
 * attributes and assigns it to a script variable, optionally followed by an onclick assignment.
 * The variable name comes from name, prefixed by the enclosing LayoutTag's jsPrefix when there is
 * one. The parent expression is chosen from parentFrm, then the nearest IParentContainer ancestor,
 * then the page body, in that order.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

@SuppressWarnings("rawtypes")
public class ImageButtonTag extends TagSupport {

	private static final long serialVersionUID = 1816762721951744613L;

	private String name;
	private int top = 0;
	private int left = 0;
	private String alt = "";
	private String text = "";
	private String refImg1 = "";
	private String refImg2 = "";
	private String position = "";

	private String parentFrm;

	private String click;

	public int doEndTag() throws JspException {
		// Inside a LayoutTag with jsPrefix "main." and name "ok", refObj becomes "main.ok";
		// outside any layout it is just "ok".
		Tag handler = findAncestorWithClass(this, LayoutTag.class);
		String refObj = "";
		if (handler != null)
			refObj = ((LayoutTag) handler).jsPrefix + name;
		else
			refObj = name;

		String parent;
		// parentFrm overrides any enclosing container; a layout is itself an IParentContainer, so
		// directly inside one the parent is its refParentHTML, "document.body" by default.
		if (parentFrm != null)
			parent = parentFrm;
		else {
			handler = findAncestorWithClass(this, IParentContainer.class);
			if (handler != null)
				parent = ((IParentContainer) handler).getRefObj();
			else
				parent = "window.document.body";
		}

		StringBuffer attrObj = new StringBuffer();
		attrObj.append("{");

		StringBuffer buf = new StringBuffer();
		// Values are spliced between single quotes with no escaping, so a quote in text or an
		// image path ends the JavaScript literal early.
		buf.append(refObj + " = new ImageButtonComp(" + parent + ",'" + name + "'," + left
				+ "," + top + ",'" + text + "'," + "'" + alt + "'," + "'" + refImg1 + "'," + "'" + refImg2 + "',"
				+ "'" + position + "');\n");
		// click is inserted unquoted as a script expression, such as a function name, and the line
		// is skipped only when click is null.
		if (click != null)
			buf.append(refObj + ".onclick = " + click + ";\n");
		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}

	public String getAlt() {
		return alt;
	}

	public void setAlt(String alt) {
		this.alt = alt;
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

	public String getParentFrm() {
		return parentFrm;
	}

	public void setParentFrm(String parentFrm) {
		this.parentFrm = parentFrm;
	}

	public String getRefImg1() {
		return refImg1;
	}

	public void setRefImg1(String refImg1) {
		this.refImg1 = refImg1;
	}

	public String getRefImg2() {
		return refImg2;
	}

	public void setRefImg2(String refImg2) {
		this.refImg2 = refImg2;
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

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}
}
