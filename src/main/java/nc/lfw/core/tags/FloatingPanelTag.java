/*
 * Emits a floating panel as an absolutely positioned div, opened by generateHead and closed by
 * generateTail, plus a head script that builds a FloatingPanelComp. The script places the panel
 * under the enclosing tab item, else the nearest layout panel with a card id, else document.body,
 * ties it to the component named by attachId, and moves the div into the panel's content pane. The
 * head markup must precede the head script, which looks up $d_<id>.
 */
package nc.lfw.core.tags;

public class FloatingPanelTag extends ContainerElementTag {

	private String attachId;
	
	/**
	 * Default corner passed to FloatingPanelComp; vIndent and hIndent default to 2.
	 */
	private String floatPos = "rightBottom";

	private String width;

	private String height;

	private String id;

	private boolean dragEnable = true;

	private int vIndent = 2;

	private int hIndent = 2;

	@Override
	public String generateHead() {
		StringBuffer buf = new StringBuffer();
		// width must parse as an integer, so a null or non-numeric width throws
		// NumberFormatException; for example, width "200" gives a 188-wide div shifted 12 to the
		// right.
		buf.append("<div id=\"" + "$d_" + getId() + "\" style=\"width:" + (Integer.parseInt(width) - 12) + ";height:" + height
				+ ";top:0;left:12;position:absolute;\">");
		return buf.toString();
	}

	@Override
	public String generateHeadScript() {
		String parent = "document.body";
		TabItemTag tabItem = (TabItemTag) findAncestorWithClass(this, TabItemTag.class);
		if (tabItem != null)
			parent = "document.getElementById('" + "$d_" + ((TabCompTag) findAncestorWithClass(tabItem, TabCompTag.class)).getId() + tabItem.getId() + "')";
		else {
			// nearest enclosing layout panel that has a card id
			LayoutPanelTag layout = (LayoutPanelTag) findAncestorWithClass(this, LayoutPanelTag.class);
			// Walks outward past layout panels whose card id is null; if none has one, the parent
			// stays document.body.
			while (layout != null && layout.getCardId() == null)
				layout = (LayoutPanelTag) findAncestorWithClass(layout, LayoutPanelTag.class);
			if (layout != null)
				parent = "document.getElementById('" + layout.getCardId() + "')";
		}
		StringBuffer buf = new StringBuffer();
		// width and height are written unquoted, so they must be valid JavaScript numbers.
		buf.append("window." + "$c_" + getId() + " = new FloatingPanelComp(" + parent + "," + "$c_" + attachId + ", \"" + getId() + "\","
				+ width + "," + height + ",\"" + floatPos + "\"," + vIndent + "," + hIndent + "," + dragEnable + ",\"" + "\");\n");
		buf.append("window." + "$c_" + getId() + ".getContentPane().appendChild(" + "$d_" + getId() + ");\n");
		// Clears the 12 offset set in the head once the div sits inside the content pane.
		buf.append("$d_" + getId() + ".style.left='0';\n");
		return buf.toString();
	}

	@Override
	public String generateTailScript() {
		return null;
	}

	@Override
	public String generateTail() {
		return "</div>";
	}

	public String getAttachId() {
		return attachId;
	}

	public void setAttachId(String attachId) {
		this.attachId = attachId;
	}

	public String getFloatPos() {
		return floatPos;
	}

	public void setFloatPos(String floatPos) {
		this.floatPos = floatPos;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public int getHIndent() {
		return hIndent;
	}

	public void setHIndent(int indent) {
		this.hIndent = indent;
	}

	public int getVIndent() {
		return vIndent;
	}

	public void setVIndent(int indent) {
		this.vIndent = indent;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public boolean isDragEnable() {
		return dragEnable;
	}

	public void setDragEnable(boolean dragEnable) {
		this.dragEnable = dragEnable;
	}
}
