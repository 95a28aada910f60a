/*
 * WebElement subtype with nothing of its own beyond a serial version.
 */
package nc.lfw.core.comp;

/**
 * 树节点
 * 
 */
public class WebTreeNode extends WebElement {

	private static final long serialVersionUID = 8168675913833489437L;

}
