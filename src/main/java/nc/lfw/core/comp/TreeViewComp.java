/*
 * Describes a tree component through its top TreeLevel plus root display options: whether a root
 * node is shown, whether it starts open, its caption and a language directory. Clone deep-copies
 * the level tree.
 */
package nc.lfw.core.comp;

/**
 * 树组件，节点由topLevel及其下级级次生成
 * 
 */
public class TreeViewComp extends WebComponent {

	private static final long serialVersionUID = 2462432081623717875L;

	private TreeLevel topLevel;

	private boolean withRoot = false;

	private boolean rootOpen = true;

	private String rootCaption;

	private String langDir;

	public TreeLevel getTopLevel() {
		return topLevel;
	}

	public void setTopLevel(TreeLevel topLevel) {
		this.topLevel = topLevel;
	}

	public void setWithRoot(boolean withRoot) {
		this.withRoot = withRoot;
	}

	public void setRootOpen(boolean rootOpen) {
		this.rootOpen = rootOpen;
	}

	public void setRootCaption(String rootCaption) {
		this.rootCaption = rootCaption;
	}

	public void setLangDir(String langDir) {
		this.langDir = langDir;
	}

	public Object clone() {
		TreeViewComp tree = (TreeViewComp) super.clone();
		// A tree without a top level keeps null in the copy.
		if (topLevel != null)
			tree.topLevel = (TreeLevel) topLevel.clone();
		return tree;
	}

}
