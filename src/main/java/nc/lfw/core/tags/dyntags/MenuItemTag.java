/*
 * Writes JavaScript that adds one item to an enclosing menu, which is either a menu inside a
 * menubar or a context menu. doStartTag needs a MenuTag or ContextMenuTag ancestor, and a MenuTag
 * also needs a MenubarTag above it. For a MenuTag the call goes to the menubar's addMenuItem with
 * the menu's refObj as the first argument; for a context menu it goes to that menu's own addItem.
 * The item's variable name is kept in refObj so other tags can read it through getRefObj.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class MenuItemTag extends TagSupport implements IParentContainer {
	private static final long serialVersionUID = 4436019462615734529L;

	private String name = "";
	
	private String caption = "";

	private String refImg = "";
	
	private String childMenu = "";
	
	/**
	 * Variable name assigned by the generated line: jsPrefix plus name inside a LayoutTag,
	 * otherwise name alone.
	 */
	private String refObj;
	
	
	public int doStartTag() throws JspException {
		Tag handler = findAncestorWithClass(this, LayoutTag.class);
		if (handler != null)
			refObj = ((LayoutTag)handler).jsPrefix+name;
		else
			refObj = name;
		
		Tag menu = (MenuTag)findAncestorWithClass(this, MenuTag.class);
		Tag contextmenu = (ContextMenuTag)findAncestorWithClass(this, ContextMenuTag.class);
		// The tag fails fast when it has neither kind of menu ancestor, so the branches below can
		// cast without a null check.
		if(contextmenu == null && menu == null)
			throw new JspException("The MenuItemTag must inside the ContextMenuTag or MenuTag");
		
		StringBuffer buf = new StringBuffer();
		// The MenuTag case is checked first, so a tag nested in both a MenuTag and a
		// ContextMenuTag takes the menubar path.
		Tag parent = findAncestorWithClass(this, MenuTag.class);
		if(parent != null){
			Tag menubar = findAncestorWithClass(this, MenubarTag.class);
			if(menubar == null)
				throw new JspException("lack of menubar");
			// Example: menubar mb, menu m1, name save and caption Save give save =
			// mb.addMenuItem(m1,'save','Save','');
			buf.append(refObj + " = " +((IParentContainer)menubar).getRefObj()
					+".addMenuItem("+((IParentContainer)parent).getRefObj()+",'"+name+"','"+caption+"','"+refImg+"');\n");
		}else{
			// This branch runs only when there is no MenuTag ancestor, and the check above then
			// guarantees that a ContextMenuTag exists.
			parent = (ContextMenuTag)findAncestorWithClass(this, ContextMenuTag.class);
			buf.append(refObj + " = " +((IParentContainer)parent).getRefObj()
					+".addItem('"+name+"','"+caption+"','"+refImg+"');\n");
		}
		
		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}
	
	public void setChildMenu(String childMenu) {
		this.childMenu = childMenu;
	}
	
	public String getChildMenu() {
		return childMenu;
	}
	public String getRefObj() {
		return refObj;
	}
	public String getCaption() {
		return caption;
	}
	public void setCaption(String caption) {
		this.caption = caption;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRefImg() {
		return refImg;
	}
	public void setRefImg(String refImg) {
		this.refImg = refImg;
	}
	public void setRefObj(String refObj) {
		this.refObj = refObj;
	}	
}
