/*
 * Emits the JavaScript that creates a tree view component, then optional click and double-click
 * handlers. The object name is exposed through getRefObj, so TreeNodeTag children in the body can
 * add nodes to this tree.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class TreeViewTag extends TagSupport implements IParentContainer {
	private static final long serialVersionUID = -625466990518448418L;


	private String name;
	private int left;
	private int top;
	private String width = "";
	private String height = "";
	private String parentFrm;
	/**
	 * This is the last constructor argument and is written unquoted, so it must be a JS
	 * expression; the default null becomes the literal null.
	 */
	private String rootNode = null;
	private String position = "";

	private boolean rootOpen = true;
	private boolean withRoot = true;

	private String refObj;
	// 单击和双击事件
	private String click = null;
	private String dbclick = null;

	public int doStartTag() throws JspException {
		Tag handler = null;

		handler = findAncestorWithClass(this, LayoutTag.class);
		if (handler != null)
			this.refObj = ((LayoutTag) handler).jsPrefix + this.name;
		else
			this.refObj = this.name;

		String parent;
		// Container choice: an explicit parentFrm, otherwise the nearest IParentContainer
		// ancestor's object, otherwise window.document.body.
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

		StringBuffer buf = new StringBuffer();
		// With name "tv", defaults and no layout or container the call is tv = new
		// TreeViewComp(window.document.body,'tv',0,0,'','','',true,true,null);
		buf.append(this.refObj + " = new TreeViewComp(" + parent + ",'"
				+ this.name + "'," + this.left + "," + this.top + ",'"
				+ this.width + "','" + this.height + "','" + this.position
				+ "'," + rootOpen +  "," + withRoot + ","
				+ this.rootNode + ");\n");
		// 单击事件
		if (this.click != null) {
			// Handlers are JS expressions assigned unchanged; an unset (null) handler adds no
			// line.
			buf.append(refObj + ".onclick = " + this.click + ";\n");
		}

		// 双击事件
		if (this.dbclick != null) {
			buf.append(refObj + ".ondbclick = " + this.dbclick + ";\n");
		}

		try {
			this.pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		// The body is included so nested node tags run after the tree object has been created in
		// the script.
		return EVAL_BODY_INCLUDE;
	}


	public String getRefObj() {
		return this.refObj;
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

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getRootNode() {
		return rootNode;
	}

	public void setRootNode(String rootNode) {
		this.rootNode = rootNode;
	}

	public boolean isRootOpen() {
		return rootOpen;
	}

	public void setRootOpen(boolean rootOpen) {
		this.rootOpen = rootOpen;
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

	public boolean isWithRoot() {
		return withRoot;
	}

	public void setWithRoot(boolean withRoot) {
		this.withRoot = withRoot;
	}

	/**
	 * doStartTag reassigns refObj, so a value set here is seen only before the start tag runs.
	 */
	public void setRefObj(String refObj) {
		this.refObj = refObj;
	}

	public String getParentFrm() {
		return this.parentFrm;
	}

	public void setParentFrm(String parentFrm) {
		this.parentFrm = parentFrm;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getDbclick() {
		return dbclick;
	}

	public void setDbclick(String dbclick) {
		this.dbclick = dbclick;
	}
}
