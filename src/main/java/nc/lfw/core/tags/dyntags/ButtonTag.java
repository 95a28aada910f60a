/*
 * Writes a JavaScript statement that constructs a ButtonComp when the tag starts. doStartTag
 * builds the script variable name from an enclosing LayoutTag's jsPrefix, chooses the parent
 * container expression, writes the constructor call and an optional onclick assignment, then
 * continues the page. Because the class implements IParentContainer and keeps refObj, tags nested
 * inside it can use this button's variable as their parent.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class ButtonTag extends TagSupport implements IParentContainer {

	private static final long serialVersionUID = 1L;

	private String name;
	
	private int left = 0;
	
	private int top = 0;
	
	private String width = "";
	
	private String height = "";
	
	private String text = "";
	
	private String tip = "";
	
	private String refImg = "";
	
	private String position = "";
	
	private String align = "";
	
	 /**
	  * When set, this script expression is used as the parent exactly as given, and no ancestor is
	  * searched.
	  */
	 private String parentFrm;
	
	/**
	 * A script function or expression; null or empty means no onclick line is written.
	 */
	private String click = "";
	
	/**
	 * Set only in doStartTag, so getRefObj returns null until the start tag has run.
	 */
	private String refObj;
	
	private String className = "";
	
	private boolean disabled = false;
	
	
	/**
	 * The parent is chosen in this order: explicit parentFrm, then the nearest IParentContainer
	 * ancestor's variable, else window.document.body. For example, jsPrefix "main_" and name "ok"
	 * give refObj main_ok.
	 */
	public int doStartTag() throws JspException {
		Tag handler = findAncestorWithClass(this, LayoutTag.class);
		if (handler != null) {
			refObj = ((LayoutTag) handler).jsPrefix + name;
		} else {
			refObj = name;
		}
		String parent;
		if (parentFrm != null)
			parent = parentFrm;
		else {
			Tag prtHandler = findAncestorWithClass(this, IParentContainer.class);
			if (prtHandler != null) {
				parent = ((IParentContainer) prtHandler).getRefObj();
			} else
				parent = "window.document.body";
		}

		StringBuffer buf = new StringBuffer();
		// Every value is wrapped in single quotes except left, top and disabled, which are written
		// as numbers and a boolean literal. The parent is written without quotes because it is a
		// script expression.
		buf.append(refObj + " = new ButtonComp(" + parent + ",'"
				+ name + "'," + left + "," + top + ",'"
				+ width + "'," + "'" + height + "'," + "'" + text + "','"
				+ tip + "','" + refImg + "','" + position
				+ "','" + align + "'," + disabled + ",'"+className+"');\n");
		if (click != null && !click.equals("")) {
			buf.append(refObj + ".onclick = " + click + ";\n");
		}
		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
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

	public String getRefImg() {
		return refImg;
	}

	public void setRefImg(String refImg) {
		this.refImg = refImg;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getRefObj() {
		return refObj;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
