/*
 * Adds one item to the left side of an enclosing ListToListTag by writing an addItemToLeft call on
 * that container's script reference. Outside a ListToListTag it writes nothing.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

@SuppressWarnings("rawtypes")
public class LeftListTag extends TagSupport {
	private static final long serialVersionUID = 4370359163685173209L;

	private String caption;
	private String value;
	private String refImg;
	private boolean selected;
	private int index;
	private String refObj;

	public int doEndTag() throws JspException {
		// The name is fixed at "default", so refObj is jsPrefix + "default" inside a LayoutTag and
		// "default" otherwise.
		String name = "default";
		Tag handler = findAncestorWithClass(this, LayoutTag.class);
		if (handler != null)
			refObj = ((LayoutTag) handler).jsPrefix + name;
		else
			refObj = name;

		StringBuffer buf = new StringBuffer();

		handler = findAncestorWithClass(this, ListToListTag.class);
		if (handler != null) {
			String parent = ((IParentContainer) handler).getRefObj();

			// For caption "Apple", value "a", refImg "i.gif", selected true and index 2 on a
			// container referenced as lst, the line is
			// lst.addItemToLeft('Apple','a','i.gif',true,2); unset string attributes print as
			// null.
			buf.append(parent + ".addItemToLeft('" + caption + "','" + value + "','" + refImg
					+ "'," + selected + "," + index + ");\n");
		}

		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getRefImg() {
		return refImg;
	}

	public void setRefImg(String refImg) {
		this.refImg = refImg;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getRefObj() {
		return refObj;
	}

	public void setRefObj(String refObj) {
		this.refObj = refObj;
	}
}
