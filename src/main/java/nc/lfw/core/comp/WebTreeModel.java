/*
 * Wraps the root node of a tree and copies it as a whole through the root's clone.
 */
package nc.lfw.core.comp;

import java.io.Serializable;

public class WebTreeModel implements Serializable, Cloneable {

	private static final long serialVersionUID = 925102983368848677L;

	private WebTreeNode rootNode = null;

	public WebTreeModel(WebTreeNode root) {
		this.rootNode = root;
	}

	public WebTreeNode getRootNode() {
		return rootNode;
	}

	public Object clone() {
		return new WebTreeModel((WebTreeNode) rootNode.clone());
	}

}
