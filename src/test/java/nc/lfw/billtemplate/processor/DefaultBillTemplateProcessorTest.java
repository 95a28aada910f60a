/*
 * Exercises the card page's query and save requests against its processor. Small builders form the
 * posted xml: ds() wraps content in a dataset with pagesize -1, param() makes a query parameter,
 * and rec() makes a one-record records block. values() collects every value of a field from an
 * answer. Tests verify the tables through sql() and remove the rows they add.
 */
package nc.lfw.billtemplate.processor;

import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.CARD;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.demo;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.sql;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.lfw.LfwTestServer.Client;

import org.junit.Test;

/** The Ajax requests of a card page of bill type LW01 to its processor. */
public class DefaultBillTemplateProcessorTest {

	private static final String HEAD = "lfwdemo_DemoBillHead", BODY = "lfwdemo_DemoBillBody";

	private static String ds(String id, String content) {
		// pagesize -1 asks for every row on one page; the paging test swaps it for 1.
		return "<dataset id=\"" + id + "\" pageindex=\"0\" pagesize=\"-1\">" + content + "</dataset>";
	}

	private static String param(String name, String value) {
		return "<param name=\"" + name + "\" value=\"" + value + "\"/>";
	}

	/** A record of the state with the field id/value pairs. */
	private static String rec(int state, String... fields) {
		// The record id is taken from the first field's value, so rec(2, "vbillcode", "LW-T7")
		// yields a record with id "LW-T7". A name with no value after it is dropped by the loop
		// bound.
		StringBuilder sb = new StringBuilder("<records><record id=\"" + fields[1] + "\" state=\"" + state + "\">");
		for (int i = 0; i + 1 < fields.length; i += 2)
			sb.append("<field id=\"").append(fields[i]).append("\">").append(fields[i + 1]).append("</field>");
		return sb.append("</record></records>").toString();
	}

	private static List<String> values(String answer, String field) {
		List<String> list = new ArrayList<String>();
		// Collects every match in order, and gives an empty list when the field is absent.
		for (Matcher m = Pattern.compile("<field id=\"" + field + "\">([^<]*)<").matcher(answer); m.find();)
			list.add(m.group(1));
		return list;
	}

	@Test
	public void queryPagesTheBillsAndGivesTheLinesOfABill() throws Exception {
		Client c = demo();
		String id = uniqueId(c.get(CARD));
		// replace("-1", "1") sets pagesize to 1, the only -1 in the string. The page then holds
		// one bill, while recordscount reports every bill with dr = 0.
		String page = c.post("/core", "pageUniqueId", id, "type", "query", "xml", ds(HEAD, "").replace("-1", "1"));
		assertEquals(1, values(page, "pk_bill").size());
		assertTrue(page, page.contains("recordscount=\"" + sql("select count(*) from lfw_demo_bill_h where dr = 0").get(0) + "\""));
		String lines = c.post("/core", "pageUniqueId", id, "type", "query", "xml",
				ds(BODY, param("query_param_keys", "pk_bill") + param("query_param_values", "LWB0000000000000001")));
		assertEquals("[钢板, 螺栓]", values(lines, "vinvname").toString());
	}

	@Test
	public void saveInsertsAndUpdatesBillsDeletesThemWithTheirLinesAndAnswersRefusals() throws Exception {
		Client c = demo();
		String id = uniqueId(c.get(CARD));
		String lines = "<records><record id=\"b1\" state=\"2\"><field id=\"crowno\">10</field><field id=\"vinvname\">A</field>"
				+ "<field id=\"nnum\">2</field><field id=\"nprice\">3</field></record><record id=\"b2\" state=\"2\"><field id=\"crowno\">20</field>"
				+ "<field id=\"vinvname\">B</field><field id=\"nnum\">4</field><field id=\"nprice\">5</field></record></records>";
		// One request saves a new head together with two new lines, and the answer carries all the
		// generated keys.
		String saved = c.post("/core", "pageUniqueId", id, "type", "save", "xml", "<xml>"
				+ ds(HEAD, rec(2, "vbillcode", "LW-T7", "dbilldate", "2024-03-01", "pk_currtype", "CUR02")) + ds(BODY, lines) + "</xml>");
		String pk = values(saved, "pk_bill").get(0);
		List<String> lineKeys = values(saved, "pk_bill_b");
		assertEquals(2, lineKeys.size());
		assertEquals("[A, B]", sql("select vinvname from lfw_demo_bill_b where pk_bill = ? order by crowno", pk).toString());
		// the template's load formula nmny->nnum*nprice fills the amount of every line the query gives
		String queried = c.post("/core", "pageUniqueId", id, "type", "query", "xml",
				ds(BODY, param("query_param_keys", "pk_bill") + param("query_param_values", pk)));
		// The amounts are computed as 2 × 3 = 6 and 4 × 5 = 20.
		assertEquals("[6, 20]", values(queried, "nmny").toString());

		// The head is sent with state 0 (unchanged) and the first line with state 1, so only the
		// line's name is updated.
		c.post("/core", "pageUniqueId", id, "type", "save", "xml", "<xml>" + ds(HEAD, rec(0, "pk_bill", pk, "vbillcode", "LW-T7"))
				+ ds(BODY, rec(1, "pk_bill_b", lineKeys.get(0), "pk_bill", pk, "crowno", "10", "vinvname", "A2")) + "</xml>");
		assertEquals("[A2]", sql("select vinvname from lfw_demo_bill_b where pk_bill_b = ?", lineKeys.get(0)).toString());

		// the head alone deletes the bill with its lines
		c.post("/core", "pageUniqueId", id, "type", "save", "xml", ds(HEAD, rec(3, "pk_bill", pk)));
		assertEquals("[0, 0]", sql("select count(*) from lfw_demo_bill_h where pk_bill = ? union all"
				+ " select count(*) from lfw_demo_bill_b where pk_bill = ?", pk, pk).toString());

		// an empty body dataset, read before or after the head, leaves the head to be saved
		for (int i = 0; i < 4; i++) {
			String noLines = c.post("/core", "pageUniqueId", id, "type", "save", "xml", "<xml>" + ds(BODY, "")
					+ ds(HEAD, rec(2, "vbillcode", "LW-T7N" + i, "dbilldate", "2024-03-01")) + "</xml>");
			List<String> stored = sql("select pk_bill from lfw_demo_bill_h where vbillcode = ?", "LW-T7N" + i);
			assertTrue(noLines, stored.size() == 1 && stored.equals(values(noLines, "pk_bill")));
		}
		sql("delete from lfw_demo_bill_h where vbillcode like 'LW-T7N%'");

		// The code is longer than the column allows. The save is refused with success false and a
		// message naming VBILLCODE.
		String refused = c.post("/core", "pageUniqueId", id, "type", "save", "xml", ds(HEAD, rec(2, "vbillcode", "LW-T7-0123456789-0123456789-0123456789-0123456789")));
		assertTrue(refused, refused.contains("<success>false</success>") && refused.matches("(?s).*<show-message>[^<]*VBILLCODE.*"));
	}

	@Test
	public void saveStoresEveryBillOfTheHeadDataset() throws Exception {
		Client c = demo();
		String a = rec(2, "vbillcode", "LW-T8A"), b = rec(2, "vbillcode", "LW-T8B");
		c.post("/core", "pageUniqueId", uniqueId(c.get(CARD)), "type", "save", "xml",
				ds(HEAD, a.replace("</records>", b.substring("<records>".length()))));
		try {
			assertEquals("[LW-T8A, LW-T8B]", sql("select vbillcode from lfw_demo_bill_h where vbillcode like 'LW-T8%' order by vbillcode").toString());
		} finally {
			sql("delete from lfw_demo_bill_h where vbillcode like 'LW-T8%'");
		}
	}

	@Test
	public void queryLeavesOutDeletedBillsUnderAnOrCondition() throws Exception {
		Client c = demo();
		// The condition names two codes, but the second seed bill is marked dr = 1, so only
		// LWB0000000000000001 may come back. The finally block resets dr.
		sql("update lfw_demo_bill_h set dr = 1 where pk_bill = 'LWB0000000000000002'");
		try {
			String page = c.post("/core", "pageUniqueId", uniqueId(c.get(CARD)), "type", "query", "xml", ds(HEAD,
					param("normal_query_condition", "vbillcode = 'LW2026000001' or vbillcode = 'LW2024000001'")));
			assertEquals("[LWB0000000000000001]", values(page, "pk_bill").toString());
		} finally {
			sql("update lfw_demo_bill_h set dr = 0 where pk_bill = 'LWB0000000000000002'");
		}
	}

	@Test
	public void refEditFormulaReadsTheReferencedCurrencysAttributes() throws Exception {
		Client c = demo();
		// metaPaths lists the currency attributes to read, and the answer's contents follow the
		// same order.
		String answer = c.post("/core", "pageUniqueId", uniqueId(c.get(CARD)), "type", "doProcessRefEditFormula", "dsId", HEAD,
				"sourceField", "pk_currtype", "pkValue", "CUR02", "metaPaths", "currtypecode,currtypesign");
		assertTrue(answer, answer.contains("<contents><content><![CDATA[USD]]></content><content><![CDATA[$]]></content></contents>"));
	}
}
