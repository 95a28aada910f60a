/*
 * Opens a list component: when the tag starts it writes a JavaScript statement that constructs a
 * ListComp and assigns it to the refObj field inherited from AbstractSelectTag, then lets the body
 * through so nested output follows the constructor. The variable is name prefixed with an
 * enclosing LayoutTag's jsPrefix. The parent is parentFrm, then the nearest IParentContainer's
 * reference, then window.document.body. addSeparator appends a separator call on the same
 * variable.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

@SuppressWarnings("rawtypes")
public class ListTag extends AbstractSelectTag {
	private static final long serialVersionUID = -8768937868846270126L;
	private String parentFrm;
	private String name;
	private int left;
	private int top;
	private String width = "";
	private String height = "";
	private String className = "";
	/**
	 * Emitted as a bare boolean between height and position.
	 */
	private boolean multiSel = false;
	private String position = "";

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
		buf.append(refObj + " = new ListComp(" + parent + ",'" + name + "'," + left + ","
				+ top + ",'" + width + "','" + height + "'," + multiSel + ",'" + position
				+ "','" + className + "');\n");
		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		// Returning EVAL_BODY_INCLUDE writes the body directly after the constructor line, so
		// statements from nested tags can reference the list that already exists.
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Uses refObj as set by doStartTag, so it names the right variable only after the tag has
	 * started; with refObj "main.lst" it writes main.lst.addSeparator();
	 */
	public void addSeparator() throws JspException {
		StringBuffer buf = new StringBuffer();
		buf.append(refObj + ".addSeparator();\n");
		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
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

	public boolean isMultiSel() {
		return multiSel;
	}

	public void setMultiSel(boolean multiSel) {
		this.multiSel = multiSel;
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

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
