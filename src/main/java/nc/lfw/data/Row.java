/*
 * A row holds an id, a state and a value array indexed by field position. The typed setters box
 * their argument and pass it to setValue, which grows the array when an index lies past its end.
 */
package nc.lfw.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import nc.vo.pub.lang.UFBoolean;

/**
 * 数据集中的一行，值按字段序号存放。行状态与VO状态取值一致
 */
public class Row implements Serializable, Cloneable {

	private static final long serialVersionUID = -2303478618212924062L;

	public static final int STATE_NORMAL = 0;
	public static final int STATE_UPDATE = 1;
	public static final int STATE_ADD = 2;
	public static final int STATE_DEL = 3;

	/**
	 * One counter serves every Row in the JVM. It is atomic, so concurrent callers never get the
	 * same id.
	 */
	private static final AtomicLong ROW_SEQ = new AtomicLong();

	private String rowId;
	private int state = STATE_NORMAL;
	private Object[] values;

	public Row(String rowId, int size) {
		this.rowId = rowId;
		this.values = new Object[size];
	}

	/**
	 * 服务端新建行的id，与页面上生成的行id区分开
	 */
	public static String generateRowId() {
		// Ids run srow_1, srow_2 and so on, and are never reset while the class is loaded.
		return "srow_" + ROW_SEQ.incrementAndGet();
	}

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int size() {
		return values.length;
	}

	/**
	 * 行建立后数据集才加的字段取值为null
	 */
	public Object getValue(int index) {
		// An index past the end gives null, but a negative index throws
		// ArrayIndexOutOfBoundsException.
		return index < values.length ? values[index] : null;
	}

	public void setValue(int index, Object value) {
		if (index >= values.length)
			values = Arrays.copyOf(values, index + 1);
		values[index] = value;
	}

	public void setNull(int index) {
		setValue(index, null);
	}

	public void setString(int index, String value) {
		setValue(index, value);
	}

	public void setInt(int index, int value) {
		setValue(index, Integer.valueOf(value));
	}

	public void setLong(int index, long value) {
		setValue(index, Long.valueOf(value));
	}

	public void setFloat(int index, float value) {
		setValue(index, Float.valueOf(value));
	}

	public void setDouble(int index, double value) {
		setValue(index, Double.valueOf(value));
	}

	public void setBoolean(int index, boolean value) {
		setValue(index, Boolean.valueOf(value));
	}

	public void setUFBoolean(int index, boolean value) {
		setValue(index, UFBoolean.valueOf(value));
	}

	public void setChar(int index, char value) {
		setValue(index, Character.valueOf(value));
	}

	public void setDate(int index, Date value) {
		setValue(index, value);
	}

	public void setBigDecimal(int index, BigDecimal value) {
		setValue(index, value);
	}

	@Override
	public Object clone() {
		try {
			Row row = (Row) super.clone();
			// The array is copied so cells can be set independently, but mutable values such as a
			// Date stay shared.
			row.values = values.clone();
			return row;
		}
		catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
