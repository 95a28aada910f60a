/*
 * Writes a relatively positioned, overflow-hidden div for one panel of a layout, sized by the
 * width and height attributes (100% each by default) and optionally given a class;
 * ContainerElementTag.doRender places the body and the closing div around it.
 */
package nc.lfw.core.tags;

/**
 * 布局中的一个面板。设置cardId时面板div以cardId为id，浮动面板等可以据此找到所在的面板
 */
public class LayoutPanelTag extends ContainerElementTag {

	private String cardId;

	private String width = "100%";

	private String height = "100%";

	private String className;

	/**
	 * 面板div的id
	 */
	protected String getDivId() {
		// Script that locates the panel by id must use whatever this returns, as
		// SpliterPanelOneTag does; a set cardId replaces the $d_ prefixed id entirely.
		if (cardId != null)
			return cardId;
		return "$d_" + getId();
	}

	@Override
	public String generateHead() {
		StringBuffer buf = new StringBuffer();
		buf.append("<div id=\"").append(getDivId()).append("\"");
		// A null or empty className writes no class attribute at all.
		if (className != null && !className.equals(""))
			buf.append(" class=\"").append(className).append("\"");
		buf.append(" style=\"width:").append(width).append(";height:").append(height).append(";position:relative;overflow:hidden;\">");
		return buf.toString();
	}

	@Override
	public String generateTail() {
		return "</div>";
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
