/*
 * Writes inline JavaScript that creates a TableComp as window.<refObj> when the tag starts, then
 * includes its body so nested tags can attach to it through getRefObj. The js variable name is the
 * name attribute with the enclosing LayoutTag's jsPrefix in front. The parent element is
 * parentFrm, else the refObj of the nearest enclosing IParentContainer, else the document body.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Writes JavaScript creating a TableComp; TableTrTag children add their rows to it.
 */
public class TableTag extends TagSupport implements IParentContainer {

	private static final long serialVersionUID = 3512437081267394115L;

	private String name;

	private int left = 0;

	private int top = 0;

	private String width = "";

	private String height = "";

	private String position = "";

	private int border = 0;

	private int cellspacing = 0;

	private int cellpadding = 0;

	private String className = "";

	private String parentFrm;

	/**
	 * Set only in doStartTag; getRefObj returns null before then, and body tags run after it has
	 * been set.
	 */
	private String refObj;

	public int doStartTag() throws JspException {
		Tag handler = findAncestorWithClass(this, LayoutTag.class);
		if (handler != null)
			refObj = ((LayoutTag) handler).jsPrefix + name;
		else
			refObj = name;
		String parent = "window.document.body";
		// parentFrm takes precedence over any enclosing container.
		if (parentFrm != null)
			parent = parentFrm;
		else {
			handler = findAncestorWithClass(this, IParentContainer.class);
			if (handler != null)
				parent = ((IParentContainer) handler).getRefObj();
		}
		StringBuffer buf = new StringBuffer();
		// For name "t1" with no enclosing tags and default attributes this writes window.t1 = new
		// TableComp(window.document.body,'t1',0,0,'','','',0,0,0,''); string attributes are
		// single-quoted, numbers are not.
		buf.append("window." + refObj + " = new TableComp(" + parent + ",'" + name + "'," + left + "," + top + ",'" + width + "','"
				+ height + "','" + position + "'," + border + "," + cellspacing + "," + cellpadding + ",'" + className + "');\n");
		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_BODY_INCLUDE;
	}

	public String getRefObj() {
		return refObj;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setBorder(int border) {
		this.border = border;
	}

	public void setCellspacing(int cellspacing) {
		this.cellspacing = cellspacing;
	}

	public void setCellpadding(int cellpadding) {
		this.cellpadding = cellpadding;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setParentFrm(String parentFrm) {
		this.parentFrm = parentFrm;
	}
}
