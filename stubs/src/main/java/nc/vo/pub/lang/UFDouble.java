/* Stand-in for the ERP platform: a decimal number. */
package nc.vo.pub.lang;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class UFDouble extends Number implements Comparable<UFDouble> {

	private static final long serialVersionUID = 1L;

	private BigDecimal value;

	public UFDouble(String s) {
		value = new BigDecimal(s.trim());
	}

	public UFDouble(double d) {
		value = new BigDecimal(Double.toString(d));
	}

	public UFDouble(int i) {
		value = BigDecimal.valueOf(i);
	}

	public UFDouble(long l) {
		value = BigDecimal.valueOf(l);
	}

	public UFDouble(BigDecimal b) {
		value = b;
	}

	public UFDouble(UFDouble d) {
		value = d.value;
	}

	public UFDouble add(UFDouble d) {
		return new UFDouble(value.add(d.value));
	}

	public UFDouble sub(UFDouble d) {
		return new UFDouble(value.subtract(d.value));
	}

	public UFDouble multiply(UFDouble d) {
		return new UFDouble(value.multiply(d.value));
	}

	public UFDouble div(UFDouble d) {
		return new UFDouble(value.divide(d.value, 8, RoundingMode.HALF_UP).stripTrailingZeros());
	}

	public UFDouble setScale(int scale, int roundingMode) {
		return new UFDouble(value.setScale(scale, roundingMode));
	}

	public BigDecimal toBigDecimal() {
		return value;
	}

	public double doubleValue() {
		return value.doubleValue();
	}

	public float floatValue() {
		return value.floatValue();
	}

	public int intValue() {
		return value.intValue();
	}

	public long longValue() {
		return value.longValue();
	}

	public int compareTo(UFDouble o) {
		return value.compareTo(o.value);
	}

	public boolean equals(Object o) {
		return o instanceof UFDouble && ((UFDouble) o).value.compareTo(value) == 0;
	}

	public int hashCode() {
		return Double.valueOf(value.doubleValue()).hashCode();
	}

	public String toString() {
		return value.toPlainString();
	}
}
