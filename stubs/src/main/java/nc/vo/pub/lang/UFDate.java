/* Stand-in for the ERP platform: a calendar day, written yyyy-MM-dd. */
package nc.vo.pub.lang;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class UFDate implements Serializable, Comparable<UFDate> {

	private static final long serialVersionUID = 1L;

	private int year;

	private int month;

	private int day;

	public UFDate() {
		this(new Date());
	}

	public UFDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		set(c);
	}

	public UFDate(long millis) {
		this(new Date(millis));
	}

	/** Takes "yyyy-MM-dd" (or "yyyy/M/d"), anything after the day, such as a time, is ignored. */
	public UFDate(String s) {
		if (s == null)
			throw new IllegalArgumentException("date is null");
		s = s.trim();
		int sp = s.indexOf(' ');
		if (sp > 0)
			s = s.substring(0, sp);
		String[] parts = s.split("[-/.]");
		if (parts.length != 3)
			throw new IllegalArgumentException("invalid date: " + s);
		Calendar c = new GregorianCalendar(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
				Integer.parseInt(parts[2]));
		c.setLenient(false);
		set(c);
	}

	private void set(Calendar c) {
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
	}

	public static UFDate getDate(String s) {
		return s == null || s.trim().length() == 0 ? null : new UFDate(s);
	}

	public static UFDate getDate(long millis) {
		return new UFDate(millis);
	}

	public int getMonth() {
		return month;
	}

	/** 0 for Sunday, 1 for Monday ... 6 for Saturday. */
	public int getWeek() {
		Calendar c = new GregorianCalendar(year, month - 1, day);
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}

	public Date toDate() {
		return new GregorianCalendar(year, month - 1, day).getTime();
	}

	public long getMillis() {
		return toDate().getTime();
	}

	public UFDate getDateAfter(int days) {
		Calendar c = new GregorianCalendar(year, month - 1, day);
		c.add(Calendar.DAY_OF_MONTH, days);
		return new UFDate(c.getTime());
	}

	public UFDate getDateBefore(int days) {
		return getDateAfter(-days);
	}

	public boolean before(UFDate d) {
		return compareTo(d) < 0;
	}

	public boolean after(UFDate d) {
		return compareTo(d) > 0;
	}

	public int compareTo(UFDate o) {
		return toString().compareTo(o.toString());
	}

	public boolean equals(Object o) {
		return o instanceof UFDate && o.toString().equals(toString());
	}

	public int hashCode() {
		return toString().hashCode();
	}

	public String toString() {
		return year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
	}
}
