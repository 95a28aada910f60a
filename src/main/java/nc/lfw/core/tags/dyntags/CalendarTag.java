/*
 * Writes script that builds a CalendarComp when the tag ends. In static mode the calendar is
 * attached to a resolved parent, created and shown at left/top. In non-static mode the parent
 * stays window.document.body, and the calendar is shown only when initialShow is true.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class CalendarTag extends TagSupport {

	private static final long serialVersionUID = -3783329878584347126L;

	/**
	 * Defaults to true, so a calendar is static unless the attribute sets it otherwise.
	 */
	private boolean bstatic = true;

	private String name;

	private boolean initialShow = false;

	private String parentFrm;

	private int left;

	private int top;

	@Override
	public int doEndTag() throws JspException {
		Tag handler = findAncestorWithClass(this, LayoutTag.class);
		String refObj = "";
		if (handler != null) {
			refObj = ((LayoutTag) handler).jsPrefix + name;
		} else {
			refObj = name;
		}
		// Kept when the calendar is not static, or when it is static with no parentFrm and no
		// IParentContainer ancestor.
		String parent = "window.document.body";
		if(bstatic){
			if (parentFrm != null)
				parent = parentFrm;
			else {
				Tag prtHandler = findAncestorWithClass(this, IParentContainer.class);
				if (prtHandler != null) {
					parent = ((IParentContainer) prtHandler).getRefObj();
				} 
			}
		}
	

		StringBuffer buf = new StringBuffer();

		buf.append(refObj + " = new CalendarComp(" + bstatic + "," + parent
				+ ");\n");
		// In static mode create() is written before show(...). The non-static branch writes no
		// create() call.
		if (bstatic) {
			buf.append(refObj + ".create();\n");
			buf.append(refObj + ".show(" + left + "," + top + ");\n");
		} else if (initialShow) {
			buf.append(refObj + ".show(" + left + "," + top + ");\n");
		}
		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}

	public void setBstatic(boolean bstatic) {
		this.bstatic = bstatic;
	}

	public boolean getBstatic() {
		return this.bstatic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isInitialShow() {
		return initialShow;
	}

	public void setInitialShow(boolean initialShow) {
		this.initialShow = initialShow;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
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
