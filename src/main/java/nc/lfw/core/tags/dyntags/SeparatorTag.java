/*
 * Adds a separator to the enclosing ListTag by calling addSeparator at the start tag; it writes no
 * output itself.
 */
package nc.lfw.core.tags.dyntags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class SeparatorTag extends TagSupport {

	private static final long serialVersionUID = -5309873507127841651L;

	public int doStartTag() throws JspException {

		Tag handler = findAncestorWithClass(this, ListTag.class);
		
		ListTag listTag =(ListTag) handler;

		listTag.addSeparator();

		return EVAL_PAGE;
	}
}
