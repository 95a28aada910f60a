/*
 * Supplies a grid header's integer bounds to SuperGridHeaderTag as name/value string pairs. With
 * neither bound set, both default to 0, giving {{"IntegerMinValue","0"},{"IntegerMaxValue","0"}}.
 */
package nc.lfw.core.tags.dyntags;

public class IntegerGridHeaderTag extends SuperGridHeaderTag {

	private static final long serialVersionUID = 4800910729336185962L;
	private int integerMinValue;
	private int integerMaxValue;

	@Override
	public String[][] getProp() {
		// Min comes first and max second, each converted with String.valueOf, so a bound of -5
		// becomes "-5".
		String[][] range = { { "IntegerMinValue", String.valueOf(this.integerMinValue) },
				{ "IntegerMaxValue", String.valueOf(this.integerMaxValue) } };
		return range;
	}

	@Override
	public boolean getBooleanProp() {
		return false;
	}

	public int getIntegerMaxValue() {
		return integerMaxValue;
	}

	public void setIntegerMaxValue(int integerMaxValue) {
		this.integerMaxValue = integerMaxValue;
	}

	public int getIntegerMinValue() {
		return integerMinValue;
	}

	public void setIntegerMinValue(int integerMinValue) {
		this.integerMinValue = integerMinValue;
	}
}
