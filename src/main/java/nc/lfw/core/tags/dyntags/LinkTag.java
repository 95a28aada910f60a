/*
 * Writes, when the tag opens, a JavaScript statement that constructs a LinkComp and assigns it to
 * a script variable, followed by an onclick assignment when click is non-empty. The variable is
 * name prefixed with an enclosing LayoutTag's jsPrefix, and it is kept in refObj. As an
 * IParentContainer the tag returns refObj from getRefObj, so any tag that finds this link as its
 * nearest container gets the link's variable as its parent. The link's own parent is parentFrm,
 * then the nearest IParentContainer, then window.document.body.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

@SuppressWarnings("rawtypes")
public class LinkTag extends TagSupport implements IParentContainer {

	private static final long serialVersionUID = -7649524274562663789L;

	private String name;
	private int left = 0;
	private int top = 0;
	private String text = "";
	private String href = "";
	/**
	 * hasImg defaults to true and is written as a bare boolean, with srcImg passed after it as the
	 * image path.
	 */
	private boolean hasImg = true;
	private String srcImg = "";
	private String target = "";
	private String parentFrm;
	private String position = "";
	private String refObj;

	private String className = "";
	/**
	 * click defaults to empty; both null and empty skip the onclick line, and otherwise it is
	 * inserted unquoted as a script expression.
	 */
	private String click = "";

	public int doStartTag() throws JspException {
		Tag handler = findAncestorWithClass(this, LayoutTag.class);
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
		// Argument order is parent, name, left, top, href, text, hasImg, srcImg, target, position,
		// className; href comes before text.
		buf.append(refObj + " = new LinkComp(" + parent + ",'" + name + "'," + left + ","
				+ top + ",'" + href + "','" + text + "'," + hasImg + ",'" + srcImg + "','"
				+ target + "','" + position + "','" + className + "');\n");
		if (click != null && !click.equals(""))
			buf.append(refObj + ".onclick = " + click + ";\n");
		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public boolean getHasImg() {
		return hasImg;
	}

	public void setHasImg(boolean hasImg) {
		this.hasImg = hasImg;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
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

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getRefObj() {
		return refObj;
	}

	public void setRefObj(String refObj) {
		this.refObj = refObj;
	}

	public String getSrcImg() {
		return srcImg;
	}

	public void setSrcImg(String srcImg) {
		this.srcImg = srcImg;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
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

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}
}
