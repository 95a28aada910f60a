/*
 * An ordered list of rows for one page, with lookup by position or id and filtering by state. Each
 * call that returns an array builds a new one.
 */
package nc.lfw.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据集一页中的行。新增、修改、删除的行由各自的行状态区分，删除的行保留到保存为止
 */
public class RowSet implements Serializable, Cloneable {

	private static final long serialVersionUID = -7797119932339512395L;

	private List<Row> rowList = new ArrayList<Row>();

	public void addRow(Row row) {
		rowList.add(row);
	}

	public void removeRow(Row row) {
		// Row does not override equals, so this removes that exact object, not a row with the same
		// id.
		rowList.remove(row);
	}

	public Row getRow(int index) {
		return rowList.get(index);
	}

	public Row getRow(String rowId) {
		for (Row row : rowList) {
			// Rows with a null id are skipped, and the first row with the id wins.
			if (row.getRowId() != null && row.getRowId().equals(rowId))
				return row;
		}
		return null;
	}

	public Row[] getRows() {
		return rowList.toArray(new Row[rowList.size()]);
	}

	public Row[] getRowByState(int state) {
		List<Row> list = new ArrayList<Row>();
		for (Row row : rowList) {
			if (row.getState() == state)
				list.add(row);
		}
		return list.toArray(new Row[list.size()]);
	}

	public Row[] getAddRow() {
		return getRowByState(Row.STATE_ADD);
	}

	public Row[] getUpdateRow() {
		return getRowByState(Row.STATE_UPDATE);
	}

	public Row[] getDeleteRow() {
		return getRowByState(Row.STATE_DEL);
	}

	public int size() {
		return rowList.size();
	}

	public void clear() {
		rowList.clear();
	}

	@Override
	public Object clone() {
		// Every row is cloned, so the copy can be changed without affecting this page.
		RowSet set = new RowSet();
		for (Row row : rowList)
			set.rowList.add((Row) row.clone());
		return set;
	}
}
