/*
 * Writes one line of JavaScript that creates a ListToListComp on the page and then lets the tag
 * body render. doStartTag first works out the script variable name, then the parent container
 * expression, and then writes the constructor call with the tag's position, size and label
 * attributes. As an IParentContainer it hands out refObj to nested tags. refObj is only filled in
 * once doStartTag has run.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class ListToListTag extends TagSupport implements IParentContainer {

	
	private static final long serialVersionUID = -5030677060433745349L;
	
	/**
	 * When set, this text is used as the JavaScript parent expression exactly as given, and it
	 * takes precedence over any enclosing container.
	 */
	private String parentFrm;

	private String height = "";

	private String width = "";

	private int top = 0;

	private int left = 0;

	private String name;

	private String position = "";
	
	private String leftLabelName="";
	
	private String rightLabelName="";
	
	/**
	 * Name of the JavaScript variable that holds the created component, rebuilt on every
	 * doStartTag call.
	 */
	private String refObj;

	
	public int doStartTag() throws JspException {
		// Inside a LayoutTag the variable name gets that layout's jsPrefix in front: a prefix p_
		// with name lst gives p_lst. With no LayoutTag ancestor the plain name is used.
		Tag handler = findAncestorWithClass(this, LayoutTag.class);
		if (handler != null)
			refObj = ((LayoutTag)handler).jsPrefix+name;
		else
			refObj = name;
			
		// The parent is chosen in this order: the explicit parentFrm, then the refObj of the
		// nearest IParentContainer ancestor, then the page body.
		String parent = "";
		if(parentFrm != null)
			parent = parentFrm;
		else
		{
			handler = findAncestorWithClass(this, IParentContainer.class);
			if(handler != null)
				parent = ((IParentContainer)handler).getRefObj();
			else parent = "window.document.body";		
		}
		StringBuffer buf = new StringBuffer();
		// parent, left and top are written without quotes, so the parent text must be a valid
		// JavaScript expression. The other values are wrapped in single quotes, and the last
		// argument is always null.
		buf.append(refObj + " = new ListToListComp(" + parent + ",'" + name
				+ "'," + left + "," + top + ",'" + width + "','" + height
				+ "','" + position+ "','" + leftLabelName + "','" + rightLabelName+"', null);\n");  
		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		// Including the body lets nested tags run after this component's creation line has been
		// written.
		return EVAL_BODY_INCLUDE;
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

	public String getLeftLabelName() {
		return leftLabelName;
	}

	public void setLeftLabelName(String leftLabelName) {
		this.leftLabelName = leftLabelName;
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

	public void setRefObj(String refObj) {
		this.refObj = refObj;
	}

	public String getRefObj() {
		return refObj;
	}

	public String getRightLabelName() {
		return rightLabelName;
	}

	public void setRightLabelName(String rightLabelName) {
		this.rightLabelName = rightLabelName;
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
	public String getParentFrm() {
		return parentFrm;
	}
	public void setParentFrm(String parentFrm) {
		this.parentFrm = parentFrm;
	}
	
}
