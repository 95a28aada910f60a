/*
 * Builds bodyDataset rows in memory, runs ReportSubtotalUtil.subtotal() with a SubtotalContext
 * that groups by dept and sums nnum and nmny, and flattens the result into pipe-separated rows. No
 * server or database is involved.
 */
package nc.lfw.reporttemplate.util;

import static org.junit.Assert.assertEquals;

import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.Row;
import nc.vo.pub.lang.UFDouble;
import nc.vo.pub.report.SubtotalContext;

import org.junit.Test;

/** Subtotals beyond the report's own test: groups in first-seen order with a total only, an empty body. */
public class ReportSubtotalUtilTest {

	@Test
	public void withoutSubtotalsTheGroupsStandInFirstSeenOrderAndTheTotalAtTheEnd() {
		Dataset ds = body("A", "x", "1", "10.5", "B", "y", "2", "20", "A", "z", "3", "30");
		// The result has a fifth column, empty on data rows and sumAll on the total. The two A
		// rows come first, B after; the total is 1+2+3=6 and 10.5+20+30=60.5, named in the dept
		// column.
		assertEquals("A|x|1|10.5|;A|z|3|30|;B|y|2|20|;Total||6|60.5|sumAll;", rows(new ReportSubtotalUtil(ds, context(false)).subtotal()));
	}

	@Test
	public void emptyBodyGivesNoRows() {
		// Even with subtotals switched on, an empty body gives no total row either.
		assertEquals("", rows(new ReportSubtotalUtil(body(), context(true)).subtotal()));
	}

	private static SubtotalContext context(boolean sub) {
		SubtotalContext context = new SubtotalContext();
		context.setGrpKeys(new String[] { "dept" });
		context.setSubtotalCols(new String[] { "nnum", "nmny" });
		context.setTotalNameColKeys("dept");
		// Only the subtotal flag varies between the tests; the grand total is always on.
		context.setIsSubtotal(sub);
		context.setIsSumtotal(true);
		context.setSubtotalName("Sub");
		context.setSumtotalName("Total");
		return context;
	}

	/** dept, item, nnum, nmny: four values a row. */
	private static Dataset body(String... values) {
		Dataset ds = new Dataset();
		ds.setId("bodyDataset");
		String[] ids = { "dept", "item", "nnum", "nmny" };
		for (int i = 0; i < ids.length; i++) {
			Field field = new Field(ids[i]);
			field.setDataType(i < 2 ? "String" : "Decimal");
			ds.getFieldSet().addField(field);
		}
		// Values are taken four to a row, so a count that is not a multiple of four runs past the
		// array and throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < values.length; i += 4) {
			Row row = ds.getEmptyRowAndAddToDs();
			for (int j = 0; j < 4; j++)
				row.setValue(j, j < 2 ? values[i + j] : new UFDouble(values[i + j]));
		}
		return ds;
	}

	private static String rows(Dataset ds) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ds.getRowSet().size(); i++) {
			Row row = ds.getRowSet().getRow(i);
			for (int j = 0; j < row.size(); j++)
				sb.append(j == 0 ? "" : "|").append(row.getValue(j) == null ? "" : row.getValue(j));
			sb.append(';');
		}
		return sb.toString();
	}
}
