/*
 * Writes JavaScript that creates a PanelWithTopComp and stores it as a property of window, then
 * includes the body so nested tags can attach to the panel. The parent is parentFrm when set,
 * otherwise the nearest IParentContainer's refObj, otherwise the page body. Unlike most sibling
 * tags, a write failure here is only logged through Logger, and the tag carries on.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import nc.bs.logging.Logger;

public class PanelSepTag extends TagSupport implements IParentContainer {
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
	 * Variable name of the panel. Because the generated line assigns window.<refObj>, the panel is
	 * reachable as a global under that name.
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
		
		// The page body is the default; it is overridden by parentFrm or by an enclosing
		// container.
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
		// scrollable is written as a bare true or false, and className is quoted. For example name
		// p1 at 0,0 with no parent gives window.p1 = new
		// PanelWithTopComp(window.document.body,'p1',0,0,'','','',false,'');
		buf.append("window."+refObj+" = new PanelWithTopComp("+parent+",'"+name+"',"+left+","+top+",'"+width+"','"+height+"'"+
					",'"+position+"',"+scrollable+",'"+className+"');\n");
		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			// An IOException is logged and not rethrown, so page processing and the body still go
			// ahead.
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
