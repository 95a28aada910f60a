/*
 * Base simple tag that gives subclasses the JSP context as a PageContext.
 */
package nc.lfw.core.tags;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class LfwTagSupport extends SimpleTagSupport {

	protected PageContext getPageContext() {
		return (PageContext) this.getJspContext();
	}
}
