/*
 * Builds on SuperGridHeaderTag, supplying a null property table and false for the boolean
 * property.
 */
package nc.lfw.core.tags.dyntags;

public class GridHeaderTag extends SuperGridHeaderTag {

	private static final long serialVersionUID = -1664898109852517276L;

	@Override
	public String[][] getProp() {
		return null;
	}

	@Override
	public boolean getBooleanProp() {
		return false;
	}
}
