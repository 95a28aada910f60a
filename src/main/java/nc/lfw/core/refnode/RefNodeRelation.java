/*
 * Declares no fields or methods of its own beyond its serial id, so all its state comes from
 * WebElement.
 */
package nc.lfw.core.refnode;

import nc.lfw.core.comp.WebElement;

/**
 * 参照之间的关联：从参照(detailRefNode)的取值受主参照(masterRefNode)选中值的约束
 * 
 */
public class RefNodeRelation extends WebElement {

	private static final long serialVersionUID = 6035219913467412865L;
}
