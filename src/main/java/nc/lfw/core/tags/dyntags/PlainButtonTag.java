/*
 * A tag with no attributes or overrides, so the standard TagSupport behaviour applies: it writes
 * nothing and skips its body.
 */
package nc.lfw.core.tags.dyntags;

import javax.servlet.jsp.tagext.TagSupport;

public class PlainButtonTag extends TagSupport{
	private static final long serialVersionUID = -5313523270537266725L;

}
