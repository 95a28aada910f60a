/*
 * Builds a subtotalled copy of a report dataset. Body rows are copied into plain value lists and
 * grouped by the context's group columns in first-seen order. Each group is followed by an
 * optional subtotal row, and the whole by an optional grand-total row. The rows go into a
 * MemoryResultSet that has one extra VARCHAR flag column. ReportCommonUtil then converts that
 * result set into a row-less clone of the source dataset. Finally, rows carrying a flag get the
 * configured subtotal or grand-total name in the label column.
 */
package nc.lfw.reporttemplate.util;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.lfw.data.Dataset;
import nc.lfw.data.FieldSet;
import nc.lfw.data.Row;
import nc.vo.pub.lang.UFDouble;
import nc.vo.pub.report.SubtotalContext;
import nc.vo.pub.rs.MemoryResultSet;
import nc.vo.pub.rs.MemoryResultSetMetaData;

/**
 * 报表小计合计：按分组列把表体行归组（按各组首次出现的顺序），每组后加一行小计，最后加一行合计（表体无行时不加）。
 * 结果集末列为行标记（"sum" 小计，"sumAll" 合计），由ReportCommonUtil.mrs2Vector转回数据集。
 */
public class ReportSubtotalUtil {

	private static final String SUBTOTAL_FLAG = "sum";

	private static final String SUMTOTAL_FLAG = "sumAll";

	private Dataset ds;

	private SubtotalContext context;

	public ReportSubtotalUtil(Dataset ds, SubtotalContext context) {
		this.ds = ds;
		this.context = context;
	}

	public Dataset subtotal() {
		FieldSet fieldSet = ds.getFieldSet();
		int count = fieldSet.getFieldCount();
		int[] grpIndex = toIndex(fieldSet, context.getGrpKeys());
		int[] sumIndex = toIndex(fieldSet, context.getSubtotalCols());

		// Keys are Lists, so two rows share a group when their group column values are equal
		// element by element. For example, depts A, B, A give groups A (rows 1 and 3) and B (row
		// 2), output as A1, A3, subtotal A, B2, subtotal B, total.
		Map<List<Object>, List<List<Object>>> groups = new LinkedHashMap<List<Object>, List<List<Object>>>();
		for (int i = 0; i < ds.getRowSet().size(); i++) {
			Row row = ds.getRowSet().getRow(i);
			// Each copy has count+1 slots. Columns missing from a short row become null, and the
			// last slot is the flag, which is null for detail rows.
			List<Object> values = new ArrayList<Object>(count + 1);
			for (int j = 0; j < count; j++)
				values.add(j < row.size() ? row.getValue(j) : null);
			values.add(null);
			List<Object> key = new ArrayList<Object>();
			for (int j = 0; j < grpIndex.length; j++)
				key.add(values.get(grpIndex[j]));
			List<List<Object>> groupRows = groups.get(key);
			if (groupRows == null) {
				groupRows = new ArrayList<List<Object>>();
				groups.put(key, groupRows);
			}
			groupRows.add(values);
		}

		List<List<Object>> result = new ArrayList<List<Object>>();
		List<List<Object>> allRows = new ArrayList<List<Object>>();
		Iterator<List<List<Object>>> it = groups.values().iterator();
		while (it.hasNext()) {
			List<List<Object>> groupRows = it.next();
			result.addAll(groupRows);
			allRows.addAll(groupRows);
			if (context.isSubtotal()) {
				List<Object> subRow = sumRow(groupRows, sumIndex, count, SUBTOTAL_FLAG);
				// The subtotal row takes the group values from the group's first row, so its group
				// columns show which group it closes.
				for (int j = 0; j < grpIndex.length; j++)
					subRow.set(grpIndex[j], groupRows.get(0).get(grpIndex[j]));
				result.add(subRow);
			}
		}
		// The grand total sums allRows, which holds only detail rows, so subtotal rows are not
		// counted twice. With no body rows, no total row is added.
		if (context.isSumtotal() && !allRows.isEmpty())
			result.add(sumRow(allRows, sumIndex, count, SUMTOTAL_FLAG));

		ReportCommonUtil util = new ReportCommonUtil();
		MemoryResultSetMetaData meta = util.createMeteData(ds);
		// Types and names come from the 1-based meta data columns, with the flag column appended
		// last as VARCHAR subtotal_flag.
		int[] types = new int[count + 1];
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			types[i] = meta.getColumnType(i + 1);
			names.add(meta.getColumnName(i + 1));
		}
		types[count] = Types.VARCHAR;
		names.add("subtotal_flag");
		MemoryResultSet rs = new MemoryResultSet(result, new MemoryResultSetMetaData(types, names));

		// 以不含行的副本为模板，避免原有行重复
		Dataset emptyDs = (Dataset) ds.clone();
		emptyDs.getRowSet().clear();
		Dataset resultDs = util.mrs2Vector(rs, emptyDs, context.getTotalNameColKeys());

		int labelIndex = resultDs.getFieldSet().nameToIndex(context.getTotalNameColKeys());
		// A negative labelIndex stops the loop before any row, so no labels are written.
		for (int i = 0; labelIndex >= 0 && i < resultDs.getRowSet().size(); i++) {
			Row row = resultDs.getRowSet().getRow(i);
			// The flag is read from index count, the slot after the source fields where the result
			// set placed it.
			Object flag = row.getValue(count);
			if (SUBTOTAL_FLAG.equals(flag) && context.getSubtotalName() != null)
				row.setString(labelIndex, context.getSubtotalName());
			else if (SUMTOTAL_FLAG.equals(flag) && context.getSumtotalName() != null)
				row.setString(labelIndex, context.getSumtotalName());
		}
		return resultDs;
	}

	/**
	 * 合计行：合计列为各行之和（与该列原值同类型），其余为空，末列为行标记
	 */
	private List<Object> sumRow(List<List<Object>> rows, int[] sumIndex, int count, String flag) {
		// Only the sum columns are filled in; every other column stays null, and the flag goes in
		// the final slot.
		List<Object> sumRow = new ArrayList<Object>(count + 1);
		for (int j = 0; j < count; j++)
			sumRow.add(null);
		sumRow.add(flag);
		for (int j = 0; j < sumIndex.length; j++) {
			BigDecimal sum = BigDecimal.ZERO;
			Object sample = null;
			for (List<Object> row : rows) {
				Object v = row.get(sumIndex[j]);
				// Null and blank values are skipped. Any other value must parse as a BigDecimal
				// from its trimmed text, or a NumberFormatException propagates.
				if (v == null || v.toString().trim().length() == 0)
					continue;
				// The first non-blank value decides the result type. For example, Integer 3 and 4
				// sum to BigDecimal 7, which is returned as Integer 7.
				if (sample == null)
					sample = v;
				sum = sum.add(new BigDecimal(v.toString().trim()));
			}
			sumRow.set(sumIndex[j], toType(sum, sample));
		}
		return sumRow;
	}

	/**
	 * Integer and Long use intValue and longValue, which drop any fraction. A String sample gives
	 * plain notation. A null sample, when every value was blank, keeps BigDecimal zero.
	 */
	private Object toType(BigDecimal sum, Object sample) {
		if (sample instanceof UFDouble)
			return new UFDouble(sum);
		if (sample instanceof Integer)
			return Integer.valueOf(sum.intValue());
		if (sample instanceof Long)
			return Long.valueOf(sum.longValue());
		if (sample instanceof Double)
			return Double.valueOf(sum.doubleValue());
		if (sample instanceof String)
			return sum.toPlainString();
		return sum;
	}

	/**
	 * A null id array gives no indexes. For group keys, this puts all rows in one group keyed by
	 * an empty list.
	 */
	private int[] toIndex(FieldSet fieldSet, String[] ids) {
		if (ids == null)
			return new int[0];
		int[] index = new int[ids.length];
		for (int i = 0; i < ids.length; i++)
			index[i] = fieldSet.nameToIndex(ids[i]);
		return index;
	}
}
