/*
 * Writes JavaScript that adds a menu to the nearest enclosing MenubarTag and then includes the tag
 * body. The variable name comes from id, with the LayoutTag prefix added when there is a layout.
 * If the menu sits inside a MenuItemTag, that item's refObj is passed as the parent item;
 * otherwise the literal null is passed. Outside any MenubarTag the tag throws a JspException.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class MenuTag extends TagSupport implements IParentContainer{

	private static final long serialVersionUID = -2313227450953206754L;

	/**
	 * JavaScript variable that holds the created menu; nested MenuItemTags pass it to addMenuItem.
	 */
	private String refObj;

	private String contextMenuItem = "";
	
	private String id;
	private String caption;
	private String srcImg = "";
	private String title = "";

	public int doStartTag() throws JspException {
		Tag handler = findAncestorWithClass(this, LayoutTag.class);
		if (handler != null)
			refObj = ((LayoutTag)handler).jsPrefix+id;
		else
			refObj = id;
		
		handler = findAncestorWithClass(this, MenubarTag.class);
		if(handler != null){
			String oParent = ((IParentContainer)handler).getRefObj();
			// p stays Java null when there is no MenuItemTag ancestor. String concatenation then
			// writes the text null, which the script reads as JavaScript null.
			String p = null;
			handler = findAncestorWithClass(this, MenuItemTag.class);
			if(handler != null)
				p = ((IParentContainer)handler).getRefObj();
			StringBuffer sbuffer = new StringBuffer();
			// Example: menubar mb, id file, caption File and no parent item give file =
			// mb.addMenu(null,'file','File','',''); caption has no default, so when it is unset it
			// is written as 'null'.
			sbuffer.append(refObj + " = "+oParent+".addMenu("+p+",'"+id+"','"+caption+"','"+srcImg+"','"+title+"');\n");
			try {
				pageContext.getOut().write(sbuffer.toString());
			} catch (IOException e) {
				throw new JspException(e);
			}
			// The body is included so that nested MenuItemTags can find this MenuTag and its
			// menubar.
			return EVAL_BODY_INCLUDE;
		}
		// Reached only when no MenubarTag ancestor was found.
		throw new JspException("This tag must inside a MenuTag");
	}
	public String getRefObj() {
		return refObj;
	}
	
	public String getContextMenuItem() {
		return contextMenuItem;
	}
	public void setContextMenuItem(String contextMenuItem) {
		this.contextMenuItem = contextMenuItem;
	}	
	public String getCaption() {
		return caption;
	}
	public void setCaption(String caption) {
		this.caption = caption;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSrcImg() {
		return srcImg;
	}
	public void setSrcImg(String srcImg) {
		this.srcImg = srcImg;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
