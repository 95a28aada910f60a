/*
 * Writes, when the tag opens, the JavaScript that builds a context menu component, then evaluates
 * its body so nested item tags can add entries through addItem using the variable kept in refObj.
 * That variable is the name attribute, prefixed with the jsPrefix of an enclosing LayoutTag when
 * there is one. When the nearest menu-related ancestor is a MenuItemTag, the new menu is attached
 * as that item's child menu.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class ContextMenuTag extends TagSupport implements IParentContainer{

	private static final long serialVersionUID = -6444407576015520328L;
	private String name;
	private int left;
	private int top;
	private boolean posFix = false;
	/**
	 * Set in doStartTag and returned by getRefObj, so nested tags can read it only after this tag
	 * has started.
	 */
	private String refObj;
	private String click = "";
	
	@Override
	public int doStartTag() throws JspException {
		// Example: jsPrefix "p_" and name "ctx" give refObj "p_ctx"; with no LayoutTag ancestor it
		// is just "ctx".
		LayoutTag p = (LayoutTag) this.findAncestorWithClass(this,LayoutTag.class);
		if(p!=null){
			refObj = p.jsPrefix+name;
		}else{
			refObj = name;
		}
		StringBuffer buf = new StringBuffer();
		buf.append(refObj+" = new ContextMenuComp('"+name+"',"+left+","+top+","+posFix+");\n");
		//设置ChildMenu
		Tag t = this.getParent();
		// Climbs only until the nearest MenuItemTag or MenuTag; if a MenuTag is found first, no
		// setChildMenu call is written.
		while(t!=null&&!((t instanceof MenuItemTag)||(t instanceof MenuTag))){
			t = t.getParent();
		}
		if(t!=null&&t instanceof MenuItemTag){
			buf.append(((MenuItemTag)t).getRefObj()+".setChildMenu("+refObj+");\n");
		}
		//设置onclick
		if(click!=null&&!click.equals("")){
			buf.append(refObj+".onclick = "+click+";\n");
		}
		try {
			this.pageContext.getOut().write(buf.toString());
			return EVAL_BODY_INCLUDE;
		} catch (IOException e) {
			throw new JspException(e);
		}
	}

	/**
	 * 增加菜单项
	 * @param name
	 * @param caption
	 * @param refImg
	 * @param childMenu
	 * @throws JspException
	 */
	public void addItem(String name ,String caption,String refImg,String childMenu) throws JspException{
		// Relies on refObj from doStartTag, so it is meant to be called from inside this tag's
		// body. An empty childMenu is written as the JavaScript literal null, and any other value
		// as a bare variable reference.
		StringBuffer buf = new StringBuffer();
		if(childMenu.equals(""))
			childMenu = null;
		buf.append("var ");
		buf.append(name).append(" = ");
		buf.append(refObj+".addItem('"+name+"','"+caption+"','"+refImg+"',"+childMenu+");\n");
		try {
			this.pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
	}

	@Override
	public String getRefObj() {
		return refObj;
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

	public boolean isPosFix() {
		return posFix;
	}

	public void setPosFix(boolean posFix) {
		this.posFix = posFix;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

}
