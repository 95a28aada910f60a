/*
 * Emits the JavaScript that builds one grid column header inside a page script. doStartTag names
 * the header object, constructs a GridHeader from the column attributes and registers it on the
 * enclosing GridTag's object. It then writes the setter calls supplied by the subclass and the
 * image-only flag, and links the header under an enclosing header when header tags are nested.
 * Subclasses only implement getProp and getBooleanProp. Nested header tags read this object's name
 * back through getRefObj, so a parent header's doStartTag must run before its children's.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public abstract class SuperGridHeaderTag extends TagSupport implements
		IParentContainer {
	private static final long serialVersionUID = -6947141721030416401L;
	// 属性
	private String keyName; // 列标识
	private String showName; // 列表头名称
	private int width; // 列宽度,JspSuperGrid的列宽度单位为"单个中文字,英文字符",故,在列名称中有中文的情况下,请注意中文字符的个数
	private String dataType;

	private boolean sortable = true;
	private boolean hidden = false;

	private boolean columEditable = false;
	private String defaultValue = "";// 列默认值(缺省值)
	private String columBgColor = "";// 背景色
	private String textAlign = "";
	private String textColor = "";
	private String refObj; // JS中的对象名字(加布局前缀，用于不同页面之间同名控制)

	public int doStartTag() throws JspException {
		Tag handler = null;
		// The name gets a prefix only when some ancestor is a LayoutTag: prefix "p1_" with keyName
		// "age" gives "p1_age", and with no layout it is just "age".
		handler = findAncestorWithClass(this, LayoutTag.class);
		if (handler != null)
			this.refObj = ((LayoutTag) handler).jsPrefix + this.keyName;
		else
			this.refObj = this.keyName;

		StringBuffer buf = new StringBuffer();
		boolean isHidden = hidden;
		// Only showName and defaultValue go through escapeJs; the other strings go between quotes
		// exactly as set, and a null String field is written as the text null.
		buf.append(refObj + " = new GridHeader('" + keyName
				+ "','" + escapeJs(showName) + "'," + width + ",'" + dataType + "',"
				+ sortable + "," + isHidden + "," + columEditable + ",'"
				+ escapeJs(defaultValue) + "','" + columBgColor + "','" + textAlign + "','"
				+ textColor + "');\n");

		String parent = "";
		handler = findAncestorWithClass(this, GridTag.class);
		if (handler != null)
			parent = ((GridTag) handler).getRefObj();
		else
			throw new JspException("This tag must inside a GridTag");

		buf.append(parent + ".createHeader(" + refObj + ");\n");

		String[][] propArray = getProp();
		if (propArray != null) {
			// Each row is a name/value pair written raw: the row {"Renderer","myRender"} becomes
			// p1_age.setRenderer(myRender); so a string argument must already carry its own JS
			// quotes.
			for (int i = 0; i < propArray.length; i++)
				buf.append(refObj + ".set" + propArray[i][0]
						+ "(" + propArray[i][1] + ");\n");
		}

		boolean showImgOnly = getBooleanProp();
		buf.append(refObj + ".setShowImgOnly(" + showImgOnly
				+ ");\n");

		// This checks the direct parent, not any ancestor, so only a header tag placed immediately
		// inside another header is added to it with addChild.
		if ((getParent() instanceof SuperGridHeaderTag)) {
			parent = ((SuperGridHeaderTag) getParent()).getRefObj();
			buf.append(parent + ".addChild(" + refObj + ");\n");
		}

		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		// The body is included so nested header tags run and can attach themselves to this header.
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Makes s fit inside a quoted JS literal: < and > become \x3C and \x3E so the output never
	 * holds a literal script end tag, and a null input comes back as null.
	 */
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

	/**
	 * Each row needs at least two entries, index 0 the setter suffix and index 1 the argument
	 * expression; a null array writes no setter calls.
	 */
	public abstract String[][] getProp();

	public abstract boolean getBooleanProp();




	public boolean isColumEditable() {
		return columEditable;
	}

	public void setColumEditable(boolean columEditable) {
		this.columEditable = columEditable;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getRefObj() {
		return refObj;
	}

	public void setRefObj(String refObj) {
		this.refObj = refObj;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public boolean isSortable() {
		return sortable;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getColumBgColor() {
		return columBgColor;
	}

	public void setColumBgColor(String columBgColor) {
		this.columBgColor = columBgColor;
	}

	public String getTextAlign() {
		return textAlign;
	}

	public void setTextAlign(String textAlign) {
		this.textAlign = textAlign;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}
}
