/* Stand-in for the ERP platform: a moment, written yyyy-MM-dd HH:mm:ss. */
package nc.vo.pub.lang;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class UFDateTime implements Serializable, Comparable<UFDateTime> {

	private static final long serialVersionUID = 1L;

	private UFDate date;

	private UFTime time;

	public UFDateTime() {
		this(new Date());
	}

	public UFDateTime(Date d) {
		this(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d));
	}

	public UFDateTime(long millis) {
		this(new Date(millis));
	}

	/** Takes "yyyy-MM-dd[ HH:mm[:ss]]"; a missing time is midnight. */
	public UFDateTime(String s) {
		if (s == null)
			throw new IllegalArgumentException("date time is null");
		s = s.trim();
		int sp = s.indexOf(' ');
		date = new UFDate(sp < 0 ? s : s.substring(0, sp));
		String t = sp < 0 ? "00:00:00" : s.substring(sp + 1).trim();
		int dot = t.indexOf('.');
		time = new UFTime(dot < 0 ? t : t.substring(0, dot));
	}

	public UFDateTime(UFDate date, UFTime time) {
		this.date = date;
		this.time = time;
	}

	public UFDate getDate() {
		return date;
	}

	public String getTime() {
		return time.toString();
	}

	public long getMillis() {
		return date.getMillis() + ((time.getHour() * 60L + time.getMinute()) * 60L + time.getSecond()) * 1000L;
	}

	public boolean before(UFDateTime o) {
		return compareTo(o) < 0;
	}

	public boolean after(UFDateTime o) {
		return compareTo(o) > 0;
	}

	public int compareTo(UFDateTime o) {
		return toString().compareTo(o.toString());
	}

	public boolean equals(Object o) {
		return o instanceof UFDateTime && o.toString().equals(toString());
	}

	public int hashCode() {
		return toString().hashCode();
	}

	public String toString() {
		return date + " " + time;
	}
}
