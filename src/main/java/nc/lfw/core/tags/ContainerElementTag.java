/*
 * Renders a container element in a fixed order: head html, head script, event script, the JSP body
 * with its child tags, tail html and tail script. Scripts are not written to the output but
 * appended to the page's dsScript buffer.
 */
package nc.lfw.core.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * 容器标签：输出head，head脚本，子标签，tail，tail脚本
 */
public abstract class ContainerElementTag extends WebElementTag implements IContainerElementTag {

	@Override
	public void doRender() throws JspException, IOException {
		JspWriter out = getJspContext().getOut();
		out.write(generateHead());
		addToBodyScript(generateHeadScript());
		addToBodyScript(generateEventScript());
		if (getJspBody() != null)
			getJspBody().invoke(out);
		out.write(generateTail());
		addToBodyScript(generateTailScript());
	}

	public String generateHeadScript() {
		return null;
	}

	public String generateTailScript() {
		return null;
	}
}
