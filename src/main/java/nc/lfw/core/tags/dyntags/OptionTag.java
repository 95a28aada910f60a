/*
 * Adds one option to the nearest enclosing AbstractSelectTag when the tag closes, and writes no
 * output of its own. Without such an ancestor it throws a JspException.
 */
package nc.lfw.core.tags.dyntags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class OptionTag extends TagSupport {
	private static final long serialVersionUID = -6351804231463706666L;

	private String caption="";
	
	private String value="";
	
	private String refImg="";
	
	private boolean selected=false;
	
	private boolean showImgOnly=false;

	/**
	 * The work is done at end-tag time. Options reach the select tag in the order their end tags
	 * are processed, which is the order they appear in the page.
	 */
	public int doEndTag() throws JspException {
		Tag handler = findAncestorWithClass(this, AbstractSelectTag.class);
		if(handler == null)
			throw new JspException("the option tag must insides a combobox or list tag");
		((AbstractSelectTag)handler).addOption(caption, value, refImg, selected, showImgOnly);
		return EVAL_PAGE;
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

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getRefImg() {
		return refImg;
	}

	public void setRefImg(String refImg) {
		this.refImg = refImg;
	}

	public boolean isShowImgOnly() {
		return showImgOnly;
	}

	public void setShowImgOnly(boolean showImgOnly) {
		this.showImgOnly = showImgOnly;
	}
}
