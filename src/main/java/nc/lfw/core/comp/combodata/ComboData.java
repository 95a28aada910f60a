/*
 * Abstract source of combo-box options: subclasses supply the items, and merging properties from
 * another element always throws.
 */
package nc.lfw.core.comp.combodata;

import nc.lfw.core.comp.WebElement;
import nc.lfw.core.exception.LfwRuntimeException;

public abstract class ComboData extends WebElement {
	
	private static final long serialVersionUID = 6716603920828925202L;

	public abstract CombItem[] getAllCombItems();
	
	@Override
	public void mergeProperties(WebElement ele) {
		throw new LfwRuntimeException("not implemented");
	}
	
}
