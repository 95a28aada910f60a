/*
 * Base for select-style tags: a subclass sets refObj to its script variable, and nested option
 * tags call addOption to write a createOption call on that object into the page.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public abstract class AbstractSelectTag extends TagSupport implements IParentContainer {
	
	
	/**
	 * Must be set before addOption runs, or the written script begins with null.
	 */
	protected String refObj;
	
	
	public String getRefObj() {
		return refObj;
	}
	
	public void addOption(String caption,String value,String refImg,boolean selected,boolean showImgOnly) throws JspException {
		StringBuffer buf = new StringBuffer();
		buf.append(refObj + ".createOption('" + caption + "','" + value + "','" + refImg + "'," +
				selected + ",null," + showImgOnly + ");\n"); 
		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
	}
}
