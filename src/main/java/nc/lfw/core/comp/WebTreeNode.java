package nc.lfw.core.comp;

import java.util.ArrayList;
import java.util.List;

/**
 * 树节点
 * 
 */
public class WebTreeNode extends WebElement {

	private static final long serialVersionUID = 8168675913833489437L;

	private String label;

	private Object userObject;

	private List<WebTreeNode> childList = new ArrayList<WebTreeNode>();

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Object getUserObject() {
		return userObject;
	}

	public void setUserObject(Object userObject) {
		this.userObject = userObject;
	}

	public List<WebTreeNode> getChildList() {
		return childList;
	}

	public void setChildList(List<WebTreeNode> childList) {
		this.childList = childList;
	}

	public void addChild(WebTreeNode node) {
		childList.add(node);
	}

	public Object clone() {
		WebTreeNode node = (WebTreeNode) super.clone();
		node.childList = new ArrayList<WebTreeNode>();
		for (WebTreeNode child : childList)
			node.addChild((WebTreeNode) child.clone());
		return node;
	}

}
