/* Stand-in for the ERP platform: a time of day, written HH:mm:ss. */
package nc.vo.pub.lang;

import java.io.Serializable;

public final class UFTime implements Serializable, Comparable<UFTime> {

	private static final long serialVersionUID = 1L;

	private String value;

	public UFTime(String s) {
		value = getValidUFTimeString(s);
		if (value == null)
			throw new IllegalArgumentException("invalid time: " + s);
	}

	/** "H:m[:s]" as "HH:mm:ss"; null when the text is no time of day. */
	public static String getValidUFTimeString(String s) {
		if (s == null)
			return null;
		String[] parts = s.trim().split(":");
		if (parts.length < 2 || parts.length > 3)
			return null;
		int[] limits = { 23, 59, 59 };
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < 3; i++) {
			int v;
			try {
				v = i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
			} catch (NumberFormatException e) {
				return null;
			}
			if (v < 0 || v > limits[i])
				return null;
			if (i > 0)
				buf.append(':');
			buf.append(v < 10 ? "0" : "").append(v);
		}
		return buf.toString();
	}

	public int getHour() {
		return Integer.parseInt(value.substring(0, 2));
	}

	public int getMinute() {
		return Integer.parseInt(value.substring(3, 5));
	}

	public int getSecond() {
		return Integer.parseInt(value.substring(6, 8));
	}

	public int compareTo(UFTime o) {
		return value.compareTo(o.value);
	}

	public boolean equals(Object o) {
		return o instanceof UFTime && ((UFTime) o).value.equals(value);
	}

	public int hashCode() {
		return value.hashCode();
	}

	public String toString() {
		return value;
	}
}
