/* Stand-in for the ERP platform: a boolean stored as "Y"/"N". */
package nc.vo.pub.lang;

import java.io.Serializable;

public final class UFBoolean implements Serializable, Comparable<UFBoolean> {

	private static final long serialVersionUID = 1L;

	public static final UFBoolean TRUE = new UFBoolean(true);

	public static final UFBoolean FALSE = new UFBoolean(false);

	private boolean value;

	public UFBoolean(boolean value) {
		this.value = value;
	}

	/** "Y", "true" and "1" (any case) are true; anything else, null included, is false. */
	public UFBoolean(String value) {
		this.value = isTrue(value);
	}

	private static boolean isTrue(String s) {
		if (s == null)
			return false;
		s = s.trim();
		return s.equalsIgnoreCase("Y") || s.equalsIgnoreCase("true") || s.equals("1");
	}

	public static UFBoolean valueOf(boolean b) {
		return b ? TRUE : FALSE;
	}

	public static UFBoolean valueOf(String s) {
		return valueOf(isTrue(s));
	}

	public boolean booleanValue() {
		return value;
	}

	public boolean equals(Object o) {
		return o instanceof UFBoolean && ((UFBoolean) o).value == value;
	}

	public int hashCode() {
		return value ? 1 : 0;
	}

	public int compareTo(UFBoolean o) {
		return value == o.value ? 0 : (value ? 1 : -1);
	}

	public String toString() {
		return value ? "Y" : "N";
	}
}
