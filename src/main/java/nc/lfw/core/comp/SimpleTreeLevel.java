/*
 * A TreeLevel whose type is the fixed string Simple and whose mergeProperties always throws a
 * runtime exception.
 */
package nc.lfw.core.comp;

import nc.lfw.core.exception.LfwRuntimeException;

public class SimpleTreeLevel extends TreeLevel {
	private static final long serialVersionUID = -8998177771506215135L;

	public SimpleTreeLevel() {
	}

	public String getType() {
		return "Simple";
	}

	@Override
	public void mergeProperties(WebElement ele) {
		throw new LfwRuntimeException("not implemented");
	}

}
