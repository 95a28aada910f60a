/*
 * A grid header tag for numeric columns that gives SuperGridHeaderTag a single Precision property
 * and reports false for the boolean property.
 */
package nc.lfw.core.tags.dyntags;

public class NumGridHeaderTag extends SuperGridHeaderTag {
	
	private static final long serialVersionUID = 8104730022630125649L;

	private int precision;

	@Override
	public String[][] getProp() {
		// Returns one name and value pair; precision 2 gives {{"Precision","2"}}, and an unset
		// precision gives "0".
		String pre[][] = { { "Precision", new Integer(precision).toString() } };
		return pre;
	}

	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	@Override
	public boolean getBooleanProp() {
		return false;
	}
}
