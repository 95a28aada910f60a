/*
 * Writes script that constructs a CheckboxComp when the tag starts, naming it with an enclosing
 * LayoutTag's jsPrefix plus name and attaching it to the resolved parent. Unlike the button and
 * combobox tags, it does not implement IParentContainer and keeps refObj local, so nested tags
 * cannot use the checkbox as their parent.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class CheckboxTag extends TagSupport{

	private static final long serialVersionUID = -1873351980826773182L;

	private String name;

	private int top;

	private int left;

	private String text = "";
	
	private String className = "";

	private String position = "";

	/**
	 * The default is the string "100", written quoted in the constructor call.
	 */
	private String width = "100";
	
	private String parentFrm;

	private boolean checked = false;

	@Override
	public int doStartTag() throws JspException {

		Tag handler = findAncestorWithClass(this, LayoutTag.class);
		String refObj = "";
		if (handler != null) {
			refObj = ((LayoutTag) handler).jsPrefix + name;
		} else {
			refObj = name;
		}
		String parent;
		// The parent is chosen in this order: explicit parentFrm, the nearest IParentContainer
		// ancestor's variable, then window.document.body.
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

		// For name "agree" with all defaults and no LayoutTag, this writes: agree = new
		// CheckboxComp(window.document.body,'agree',0,0,'100','',false,'','');
		buf.append(refObj + " = new CheckboxComp(" + parent + ",'" + name
				+ "'," + left + "," + top + ",'" + width + "'," + "'" + text
				+ "'," + checked + ",'" + position + "','"+className+"');\n");
		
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

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getParentFrm() {
		return parentFrm;
	}

	public void setParentFrm(String parentFrm) {
		this.parentFrm = parentFrm;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	
	

}
