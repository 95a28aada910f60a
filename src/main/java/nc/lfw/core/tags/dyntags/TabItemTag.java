/*
 * Emits the JavaScript that adds one item to a tab component: doStartTag picks the container
 * object, calls createItem on it and keeps the new item's name in refObj so tags in its body can
 * find it as their IParentContainer.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class TabItemTag extends TagSupport implements IParentContainer {
	private static final long serialVersionUID = 1L;
	private String name;
	private String title;
	private String parentTab;

	/**
	 * Starts empty, so getRefObj returns "" until doStartTag has run.
	 */
	private String refObj = "";

	private boolean active = true;

	public int doStartTag() throws JspException {
		Tag handler = null;

		handler = findAncestorWithClass(this, LayoutTag.class);
		if (handler != null)
			this.refObj = ((LayoutTag) handler).jsPrefix + this.name;
		else
			this.refObj = this.name;

		String parent;
		// An explicit parentTab wins; otherwise the object of the nearest IParentContainer
		// ancestor is used, and with neither the item goes on window.document.body.
		if (this.parentTab != null) {
			parent = this.parentTab;
		} else {
			handler = findAncestorWithClass(this, IParentContainer.class);
			if (handler != null)
				parent = ((IParentContainer) handler).getRefObj();
			else {
				parent = "window.document.body";
			}
		}


		StringBuffer buf = new StringBuffer();
		// The last argument is the negation of active, so the default active=true passes false;
		// the two false arguments in the middle are fixed.
		buf.append(this.refObj + "=" + parent + ".createItem('" + this.name
				+ "','" + escapeJs(this.title) + "',false,false," + !active + ");\n");

		try {
			this.pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_BODY_INCLUDE;
	}

	private static String escapeJs(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '<': sb.append("\\x3C"); break;
			case '>': sb.append("\\x3E"); break;
			case '\u2028': sb.append("\\x2028".replace("x", "u")); break;
			case '\u2029': sb.append("\\x2029".replace("x", "u")); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getParentTab() {
		return parentTab;
	}

	public void setParentTab(String parentTab) {
		this.parentTab = parentTab;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRefObj() {
		return this.refObj;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean activeItem) {
		this.active = activeItem;
	}
}
