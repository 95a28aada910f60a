/*
 * Emits the JavaScript that creates one table row, initialises it with create() and appends it to
 * the enclosing TableTag's object. The row's name is exposed through getRefObj for tags nested in
 * its body.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import nc.bs.logging.Logger;

public class TableTrTag extends TagSupport implements IParentContainer {

	private static final long serialVersionUID = -2412824906246275707L;

	private String align = "center";
	private String valign = "middle";
	private String bgcolor = "";

	private String refObj;

	/**
	 * Shared by every instance, so rows are named TR_1, TR_2 and so on in the order their tags
	 * run, and this class never resets it.
	 */
	private static int count = 1;

	private static final String namePre = "TR_";

	public int doStartTag() throws JspException {
		Tag handler = null;

		handler = findAncestorWithClass(this, LayoutTag.class);
		if (handler != null) {
			this.refObj = ((LayoutTag) handler).jsPrefix + namePre + count;
		} else
			this.refObj = namePre + count;

		// The counter is incremented before the TableTag check, so a row that fails the check
		// still uses up a number.
		count++;

		handler = findAncestorWithClass(this, TableTag.class);

		if (handler == null) {
			throw new JspException("Tr tag must be inside a table tag");
		}

		String parent = ((IParentContainer) handler).getRefObj();

		StringBuffer buf = new StringBuffer();

		buf.append(refObj + " = new TableRow('" + align + "','" + valign
				+ "','" + bgcolor + "');\n");
		buf.append(refObj + ".create();\n");
		buf.append(parent + ".addTr(" + refObj + ");\n");

		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			// A write failure is only logged; the tag still returns normally and its body is
			// evaluated.
			Logger.error(e);
		}

		return EVAL_BODY_INCLUDE;
	}


	public String getRefObj() {
		return refObj;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getBgcolor() {
		return bgcolor;
	}

	public void setBgcolor(String bgcolor) {
		this.bgcolor = bgcolor;
	}

	public String getValign() {
		return valign;
	}

	public void setValign(String valign) {
		this.valign = valign;
	}
}
