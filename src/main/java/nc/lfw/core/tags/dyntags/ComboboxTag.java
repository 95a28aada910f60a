/*
 * Writes script that constructs a ComboComp when the tag starts, then evaluates the body. Nested
 * option tags can therefore call the inherited addOption on this combo. doStartTag sets the
 * inherited refObj before the body runs, and both addOption and nested IParentContainer lookups
 * depend on it.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class ComboboxTag extends AbstractSelectTag {

	private static final long serialVersionUID = 4843284779602489971L;

	private String name;

	private int left;

	private int top;

	private String width = "";

	private String height = "";

	private boolean readonly = true;

	/**
	 * Defaults to "absolute", whereas the button and checkbox tags default position to an empty
	 * string.
	 */
	private String position = "absolute";
	
	private String parentFrm;

	private String valueChanged;
	
	private String className = "";
	
	public String getParentFrm() {
		return parentFrm;
	}

	public void setParentFrm(String parentFrm) {
		this.parentFrm = parentFrm;
	}

	@Override
	public int doStartTag() throws JspException {
		// The variable name is the nearest LayoutTag's jsPrefix plus name. For example, prefix
		// "p_" and name "city" give p_city; with no LayoutTag it is just name.
		Tag handler = findAncestorWithClass(this, LayoutTag.class);
		if (handler != null) {
			refObj = ((LayoutTag) handler).jsPrefix + name;
		} else {
			refObj = name;
		}
		String parent;
		if (parentFrm != null) {
			parent = parentFrm;
		} else {
			Tag prtHandler = findAncestorWithClass(this, IParentContainer.class);
			if (prtHandler != null) {
				parent = ((IParentContainer) prtHandler).getRefObj();
			} else {
				parent = "window.document.body";
			}
		}

		StringBuffer buf = new StringBuffer();

		// The constructor receives parent, name, left, top, width and position, then a fixed true,
		// a fixed empty string, and className.
		buf.append(refObj + " = new ComboComp(" + parent + ",'" + name
				+ "'," + left + "," + top + ",'" + width + "','" + position
				+ "',true,'','"+className+"');\n");

		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		// EVAL_BODY_INCLUDE makes the container process the body, whose output follows the
		// constructor line. The createOption calls therefore come after the combo exists.
		return EVAL_BODY_INCLUDE;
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

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public boolean isReadonly() {
		return readonly;
	}

	public void setReadonly(boolean readonly) {
		this.readonly = readonly;
	}

	public String getValueChanged() {
		return valueChanged;
	}

	public void setValueChanged(String valueChanged) {
		this.valueChanged = valueChanged;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

}
