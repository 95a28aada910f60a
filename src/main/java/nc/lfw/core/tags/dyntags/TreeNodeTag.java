/*
 * Emits the JavaScript that adds one node to a tree view. doStartTag names the node, finds the
 * owning tree object and the parent node id, then writes a createNode call and an optional click
 * handler. Child node tags use this node's refObj, so a parent node's start tag must run before
 * its children's, which EVAL_BODY_INCLUDE gives.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class TreeNodeTag extends TagSupport implements IParentContainer
{
	private static final long serialVersionUID = 6231413471660846634L;

	private String name;
	private String parentNodeId;
	private String nodeId = "";
	private String caption;
	private String value;
	private String icon1 = "";
	private String icon2 = "";
	private boolean open = false; 	// 是否展开子树
	private boolean canHasChild = true;
	private boolean reload = false;
	private String typeInfo;
	private String refTree;

	private String refObj;

	private String click;

	/**
	 * With NODE_COUNT this names unnamed nodes default_node_name1, default_node_name2 and so on;
	 * the counter is static, so all node tags share one sequence that this class never resets.
	 */
	private static String DEFAULT_NAME = "default_node_name";

	private static int NODE_COUNT = 1;

	public int doStartTag() throws JspException {
		Tag handler = null;
		String nodeName;

		// A null or an empty name both fall back to a generated name.
		if(this.name != null && !name.equals("")) {
			nodeName = this.name;
		} else {
			nodeName = DEFAULT_NAME + (NODE_COUNT++);
		}

		handler = findAncestorWithClass(this, LayoutTag.class);
		if (handler != null)
			this.refObj = ((LayoutTag) handler).jsPrefix + nodeName;
		else
			this.refObj = nodeName;

		handler = findAncestorWithClass(this, TreeViewTag.class);
		String parentTree = "";
		// An explicit refTree is used as the tree expression; otherwise a TreeViewTag ancestor is
		// required and its object name is used.
		if (refTree != null) {
			parentTree = refTree;
		}
		else {
			if (handler == null)
				throw new JspException(
						"this tag must inside the TreeViewTag or assign a parent tree");
			parentTree = ((TreeViewTag) handler).getRefObj();
		}

		StringBuffer buf = new StringBuffer();
		String pid = "";
		boolean withQuote = false;
		// The parent id has three sources: an explicit parentNodeId, written as a quoted literal
		// ('P01'); a directly enclosing TreeViewTag, giving the unquoted expression tv.id; or the
		// nearest TreeNodeTag ancestor, giving node.id.
		if (parentNodeId != null) {
			pid = parentNodeId;
			withQuote = true;
		}
		else if(getParent() instanceof TreeViewTag) {
			pid = ((TreeViewTag) getParent()).getRefObj() + ".id";
		}
		else {
			handler = findAncestorWithClass(this, TreeNodeTag.class);
			if (handler == null)
				throw new JspException(
						"the tag must inside the treenodetag or assign a parent node");
			String parentNode = ((TreeNodeTag) handler).getRefObj();
			pid = parentNode + ".id";
		}

		buf.append(refObj + " = " + parentTree + ".createNode(");
		if (withQuote)
			buf.append("'");
		buf.append(pid);
		if (withQuote)
			buf.append("'");

		// caption and value are escaped; nodeId and the icons are quoted as given, while open,
		// canHasChild, reload and typeInfo are written bare, so typeInfo must be a JS expression
		// and a null one writes null.
		buf.append(",'" + nodeId + "','" + escapeJs(caption) + "','" + escapeJs(value) + "','"
				+ icon1 + "','" + icon2 + "'," + open + "," + canHasChild + ","
				+ reload + "," + typeInfo + ");\n");
		// click is a JS expression assigned unchanged, written only when non-null and non-empty.
		if (click != null && !click.equals("")) {
			buf.append(refObj + ".onclick = " + click + ";\n");
		}

		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		// Including the body lets child node tags find this tag through findAncestorWithClass.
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

	public boolean isCanHasChild() {
		return canHasChild;
	}

	public void setCanHasChild(boolean canHasChild) {
		this.canHasChild = canHasChild;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getIcon1() {
		return icon1;
	}

	public void setIcon1(String icon1) {
		this.icon1 = icon1;
	}

	public String getIcon2() {
		return icon2;
	}

	public void setIcon2(String icon2) {
		this.icon2 = icon2;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public String getParentNodeId() {
		return parentNodeId;
	}

	public void setParentNodeId(String parentNodeId) {
		this.parentNodeId = parentNodeId;
	}

	public boolean isReload() {
		return reload;
	}

	public void setReload(boolean reload) {
		this.reload = reload;
	}

	public String getTypeInfo() {
		return typeInfo;
	}

	public void setTypeInfo(String typeInfo) {
		this.typeInfo = typeInfo;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getRefTree() {
		return this.refTree;
	}

	public void setRefTree(String refTree) {
		this.refTree = refTree;
	}

	public String getRefObj() {
		return this.refObj;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}
}
