/*
 * Writes JavaScript that creates a MenuBarComp, can attach a click handler to it, and includes the
 * body so nested menus and items attach to it. The parent is parentFrm when it is set, otherwise
 * the nearest IParentContainer's refObj, otherwise the page body. MenuTag and MenuItemTag read
 * this tag's refObj through getRefObj to build their addMenu and addMenuItem calls.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class MenubarTag extends TagSupport implements IParentContainer {
	private static final long serialVersionUID = -1738397836013231142L;

	private String name;

	private int top;

	private int left;

	private String width = "";

	private String height = "";

	private boolean inverse = false;
	
	private String click;
	
	private String parentFrm;
	
	/**
	 * Package-private variable name of the created menubar. It is null until doStartTag runs and
	 * is then set to jsPrefix plus name, or to name alone.
	 */
	String refObj;

	public String getRefObj() {
		return refObj;
	}

	public int doStartTag() throws JspException {

		Tag handler = findAncestorWithClass(this, LayoutTag.class);
		if (handler != null)
			refObj = ((LayoutTag)handler).jsPrefix+name;
		else
			refObj = name;
		
		// The page body is the fallback; it is replaced only when parentFrm is set or a container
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
		// left and top are written as bare numbers and name, width and height in quotes. For
		// example name mb, left 0, top 0 and parent body give mb = new
		// MenuBarComp(window.document.body,'mb',0,0,'','');
		buf.append(refObj + " = new MenuBarComp(" + parent + ",'" + name
				+ "'," + left + "," + top + ",'" + width + "','" + height
				+ "');\n");
		// click is written unquoted as a JavaScript expression, for example doClick gives
		// mb.onclick = doClick; The check is only against null, so an empty click still writes the
		// assignment.
		if(click != null){
			buf.append(refObj+".onclick = " + click + ";\n");
		}
		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}

		// Including the body lets nested MenuTags find this menubar while the page is processed.
		return EVAL_BODY_INCLUDE;
	}

	public boolean isInverse() {
		return inverse;
	}

	public void setInverse(boolean inverse) {
		this.inverse = inverse;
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

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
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

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

}
