/*
 * Describes a grid bound to a dataset. It holds top-level columns that are either plain GridColumn
 * entries or GridColumnGroup entries nesting further columns. Both lookups go through one
 * recursive depth-first search, and clone copies each top-level entry through its own clone.
 */
package nc.lfw.core.comp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 表格组件，按列显示绑定数据集的数据。列可以是GridColumn或列组GridColumnGroup
 * 
 */
public class GridComp extends WebComponent implements IDataBinding {

	private static final long serialVersionUID = 3368480153766599135L;

	private String dataset;

	private List<IGridColumn> columnList = new ArrayList<IGridColumn>();

	private boolean editable = true;

	private boolean multiSelect = false;

	private boolean showNumCol = false;

	private boolean showSumRow = false;

	private String rowFilter;

	/**
	 * 分组显示的列，以逗号分隔
	 */
	private String groupColumns = null;

	public String getDataset() {
		return dataset;
	}

	public void setDataset(String dataset) {
		this.dataset = dataset;
	}

	public List<IGridColumn> getColumnList() {
		return columnList;
	}

	public void setColumnList(List<IGridColumn> columnList) {
		this.columnList = columnList;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isMultiSelect() {
		return multiSelect;
	}

	public void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
	}

	public void setShowNumCol(boolean showNumCol) {
		this.showNumCol = showNumCol;
	}

	public void setShowSumRow(boolean showSumRow) {
		this.showSumRow = showSumRow;
	}

	public void setRowFilter(String rowFilter) {
		this.rowFilter = rowFilter;
	}

	public String getGroupColumns() {
		return groupColumns;
	}

	public void setGroupColumns(String groupColumns) {
		this.groupColumns = groupColumns;
	}

	public void addColumn(IGridColumn column) {
		columnList.add(column);
	}

	/**
	 * 按id查找列，包括列组中的列
	 */
	public IGridColumn getColumnById(String id) {
		return findColumn(columnList, id, false);
	}

	/**
	 * 按绑定字段查找列，包括列组中的列
	 */
	public IGridColumn getColumnByField(String field) {
		return findColumn(columnList, field, true);
	}

	/**
	 * Searches depth-first in list order and returns the first match, or null. A group can match
	 * by id but never by field, so a field search always ends on a plain column. For example, with
	 * [A(field f1), G{B(field f2)}], looking up f2 passes A, skips G itself and finds B inside G.
	 * Any entry that is not a GridColumnGroup is cast to GridColumn. A null key throws
	 * NullPointerException at the first comparison.
	 */
	private IGridColumn findColumn(List<IGridColumn> list, String key, boolean byField) {
		// A group whose child list is null ends that branch with null.
		if (list == null)
			return null;
		for (IGridColumn col : list) {
			if (col instanceof GridColumnGroup) {
				GridColumnGroup group = (GridColumnGroup) col;
				if (!byField && key.equals(group.getId()))
					return group;
				IGridColumn child = findColumn(group.getChildColumnList(), key, byField);
				if (child != null)
					return child;
			} else {
				GridColumn column = (GridColumn) col;
				if (key.equals(byField ? column.getField() : column.getId()))
					return column;
			}
		}
		return null;
	}

	public Object clone() {
		GridComp grid = (GridComp) super.clone();
		// The shallow super copy shares the column list, so the copy gets its own list before the
		// cloned columns are added.
		grid.columnList = new ArrayList<IGridColumn>();
		Iterator<IGridColumn> it = columnList.iterator();
		while (it.hasNext())
			grid.addColumn((IGridColumn) it.next().clone());
		return grid;
	}

}
