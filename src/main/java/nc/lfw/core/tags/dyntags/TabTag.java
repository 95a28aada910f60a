/*
 * Emits the JavaScript that creates a tab component. doStartTag resolves the object name and its
 * container, builds a small option object literal and writes a TabComp constructor call. The name
 * is exposed through getRefObj so IParentContainer-aware children such as TabItemTag can attach to
 * it.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class TabTag extends TagSupport implements IParentContainer {
	private static final long serialVersionUID = 1L;

	private String parentFrm;
	private String name;
	private int left;
	private int top;
	private String width;
	private String height;
	private int tabItemWidth;
	/**
	 * Defaults to "", so without the attribute the last constructor argument is ''.
	 */
	private String className = "";
	private boolean autoResizeContenu;
	private boolean autoResizeParent;
	private boolean autoRedimTab;
	private String position = "";

	private String refObj;

	public int doStartTag() throws JspException {
		Tag handler = null;

		handler = findAncestorWithClass(this, LayoutTag.class);
		if (handler != null)
			this.refObj = ((LayoutTag) handler).jsPrefix + this.name;
		else
			this.refObj = this.name;

		String parent;
		// An explicit parentFrm is used as a JS expression as given; otherwise the nearest
		// IParentContainer ancestor's object, otherwise window.document.body.
		if (this.parentFrm != null) {
			parent = this.parentFrm;
		} else {
			handler = findAncestorWithClass(this, IParentContainer.class);
			if (handler != null)
				parent = ((IParentContainer) handler).getRefObj();
			else {
				parent = "window.document.body";
			}
		}

		// Only autoResizeParent and position are written; with the defaults this reads
		// {autoResizeParent:false,position:''}.
		StringBuffer attrObj = new StringBuffer();
		attrObj.append("{");
		attrObj.append("autoResizeParent:").append(autoResizeParent).append(",");
		attrObj.append("position:'").append(position).append("'}");

		StringBuffer buf = new StringBuffer();
		// width and height are strings placed in quotes while left, top and tabItemWidth are ints
		// written bare: name "tab1", no layout or container, width "100%", height "300" gives tab1
		// = new TabComp(window.document.body,'tab1',0,0,'100%','300',0,{...},'');
		buf.append(this.refObj + " = new TabComp(" + parent + ",'" + this.name
				+ "'," + this.left + "," + this.top + ",'" + this.width + "','"
				+ this.height + "'," + this.tabItemWidth + ","
				+ attrObj.toString() + ",'" + this.className + "');\n");

		try {
			this.pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}


	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentFrm() {
		return parentFrm;
	}

	public void setParentFrm(String parentFrm) {
		this.parentFrm = parentFrm;
	}

	public int getTabItemWidth() {
		return tabItemWidth;
	}

	public void setTabItemWidth(int tabItemWidth) {
		this.tabItemWidth = tabItemWidth;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public boolean isAutoRedimTab() {
		return autoRedimTab;
	}

	public void setAutoRedimTab(boolean autoRedimTab) {
		this.autoRedimTab = autoRedimTab;
	}

	public boolean isAutoResizeContenu() {
		return autoResizeContenu;
	}

	public void setAutoResizeContenu(boolean autoResizeContenu) {
		this.autoResizeContenu = autoResizeContenu;
	}

	public boolean isAutoResizeParent() {
		return autoResizeParent;
	}

	public void setAutoResizeParent(boolean autoResizeParent) {
		this.autoResizeParent = autoResizeParent;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getRefObj() {
		return this.refObj;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
