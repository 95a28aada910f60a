/*
 * Writes JavaScript that creates a PanelComp and stores it as a property of window, then includes
 * the body so nested tags attach to the panel. The parent is parentFrm when set, otherwise the
 * nearest IParentContainer's refObj, otherwise the page body. Nested IParentContainer tags find
 * this panel's refObj through getRefObj. A failure to write is logged through Logger and not
 * turned into a JspException.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import nc.bs.logging.Logger;

public class PanelTag extends TagSupport implements IParentContainer {
	private static final long serialVersionUID = -3373001188352079431L;

	private String name;

	private int left;

	private int top;

	private String width = "";

	private String height = "";

	private String parentFrm;

	private String position = "";

	private boolean scrollable = false;
	
	private String className = "";
	
	/**
	 * Variable name of the panel; the generated line assigns it on window, so scripts can reach
	 * the panel as a global.
	 */
	private String refObj;
	
	public String getRefObj() {
		return refObj;
	}

	public int doStartTag() throws JspException {
		Tag handler = findAncestorWithClass(this, LayoutTag.class);
		if (handler != null)
			refObj = ((LayoutTag)handler).jsPrefix+name;
		else
			refObj = name;
		
		// The page body is the fallback and is replaced when parentFrm is set or a container
		// ancestor exists.
		String parent = "window.document.body";
		if(parentFrm != null)
			parent = parentFrm;
		else
		{
			handler = findAncestorWithClass(this, IParentContainer.class);
			if(handler != null)
				parent = ((IParentContainer)handler).getRefObj();
		}
		StringBuffer buf = new StringBuffer();
		// Example: name main inside a container whose refObj is lay gives window.main = new
		// PanelComp(lay,'main',0,0,'','','',false,''); scrollable is written unquoted.
		buf.append("window."+refObj+" = new PanelComp("+parent+",'"+name+"',"+left+","+top+",'"+width+"','"+height+"'"+
					",'"+position+"',"+scrollable+",'"+className+"');\n");
		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			// The error is only logged, so the tag still returns normally and its body is
			// processed.
			Logger.error(e);
		}
		// Including the body lets nested tags use this panel's refObj as their parent.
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

	public boolean isScrollable() {
		return scrollable;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
