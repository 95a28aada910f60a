/*
 * Writes JavaScript that adds one item to the enclosing OutLookBarTag's component through its
 * addItem call and stores the result under this item's variable name. It needs an OutLookBarTag
 * ancestor and throws a JspException if there is none. The item also acts as an IParentContainer
 * and exposes its variable name through getRefObj.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class OutLookBarItemTag extends TagSupport implements IParentContainer {
	private static final long serialVersionUID = -1629509286971159410L;

	private String name = "";

	private String caption = "";

	private String srcImg = "";

	private String title = "";
	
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
		
		// Only OutLookBarTag ancestors are searched; other containers are not considered as the
		// target bar.
		Tag outLookBarItem = (OutLookBarTag) findAncestorWithClass(this, OutLookBarTag.class);
		if (outLookBarItem == null)
			throw new JspException("The OutLookBarTag must inside the OutLookBarTag");
		
		StringBuffer buf = new StringBuffer();
		if (outLookBarItem != null) {
			// Example: bar variable ob, name mail and caption Mail give
			// mail=ob.addItem('mail','Mail','','');
			buf.append(refObj + "=" + ((IParentContainer)outLookBarItem).getRefObj() + ".addItem('"+name+"'," +
				"'"+caption+"','"+srcImg+"','"+title+"');\n");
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRefObj() {
		return refObj;
	}

	public void setRefObj(String refObj) {
		this.refObj = refObj;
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
