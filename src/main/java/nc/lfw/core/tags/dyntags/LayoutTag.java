/*
 * Wraps its body in a script block that defines a JavaScript function named by name, so the
 * statements nested tags write become that function's body and run only when it is called. Nested
 * tags read the public jsPrefix to prefix their variable names, and through IParentContainer they
 * use refParentHTML as their default parent.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import nc.bs.logging.Logger;

public class LayoutTag extends TagSupport implements IParentContainer {
	private static final long serialVersionUID = -3797153062296292058L;
	private String name;

	private String refParentHTML = "document.body";

	public String jsPrefix = "";

	public int doStartTag() throws JspException {
		StringBuffer sbuffer = new StringBuffer();
		sbuffer.append("<script>\n");
		sbuffer.append("function " + name + "(){\n");

		try {
			pageContext.getOut().write(sbuffer.toString());
		} catch (IOException e) {
			Logger.error(e);
		}

		// EVAL_BODY_INCLUDE sends the body straight to the page, between the opening function line
		// and the closing brace that doEndTag writes.
		return EVAL_BODY_INCLUDE;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int doEndTag() throws JspException {
		StringBuffer sbuffer = new StringBuffer();
		sbuffer.append("}\n");
		sbuffer.append("</script>\n");
		try {
			pageContext.getOut().write(sbuffer.toString());
		} catch (IOException e) {
			Logger.error(e);
		}
		return EVAL_PAGE;
	}

	public int doAfterBody() throws JspException {
		return SKIP_BODY;
	}

	public String getName() {
		return name;
	}

	public void setRefParentHTML(String refParentHTML) {
		this.refParentHTML = refParentHTML;
	}

	@Override
	public String getRefObj() {
		return this.refParentHTML;
	}

	public void setJsPrefix(String jsPrefix) {
		this.jsPrefix = jsPrefix;
	}

}
