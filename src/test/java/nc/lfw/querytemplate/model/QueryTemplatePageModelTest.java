/*
 * Builds the query template page two ways: by initialising QueryTemplatePageModel against
 * DemoRequest's context, where P1 is the bill page LW01, and over HTTP, where the condition chosen
 * on the query page is posted to the bill page. The first checks datasets, combos, reference node
 * and the session's template id; the second checks the listed fields and the bill the condition
 * finds.
 */
package nc.lfw.querytemplate.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.lfw.LfwTestServer.Client;
import nc.lfw.core.comp.combodata.CombItem;
import nc.lfw.core.refnode.RefNode;
import nc.lfw.data.Dataset;
import nc.lfw.data.Row;
import nc.lfw.querytemplate.DemoRequest;

import org.junit.Test;

public class QueryTemplatePageModelTest {

	@Test
	public void queryPageOfTheBillNodeHoldsItsTemplatesConditionsAndSavedQueries() {
		DemoRequest.open("pageId", "querytemplate", "otherPageUniqueId", "P1");
		QueryTemplatePageModel m = new QueryTemplatePageModel();
		m.internalInitialize();
		Dataset cond = m.getDatasetById("queryConditionDataset");
		// nsummny is a query field but not a condition, so the condition and tree datasets hold
		// four rows.
		assertEquals("vbillcode dbilldate vbillstatus pk_currtype nsummny ", ids(m.getDatasetById("queryDataset")));
		assertEquals("vbillcode dbilldate vbillstatus pk_currtype ", ids(cond));
		assertEquals(ids(cond), ids(m.getDatasetById("queryConditionTreeDataset")));
		// Column 10 holds the same value the metadata handler test expects for dbilldate.
		assertEquals("0", cond.getRowSet().getRow("dbilldate").getValue(10));
		Row saved = m.getDatasetById("savedQueryCondition").getRowSet().getRow(0);
		assertEquals("FAV01 This month", saved.getValue(1) + " " + saved.getValue(3));
		String ops = "";
		for (CombItem item : m.getComboDataById("comb_dbilldate").getAllCombItems())
			ops += item.getValue() + " ";
		// Operator values keep < escaped as &lt;.
		assertEquals("= <> > >= &lt; &lt;= between ", ops);
		// the enum condition gets a combo over its entity's enum values, as on the quick query page
		Row status = cond.getRowSet().getRow("vbillstatus");
		assertEquals("ComboBox vbillstatus_combo", status.getValue(4) + " " + status.getValue(5));
		String items = "";
		for (CombItem item : m.getComboDataById("vbillstatus_combo").getAllCombItems())
			items += item.getValue() + item.getI18nName() + " ";
		assertEquals("8自由 3提交 2审批中 1审批通过 0审批不通过 ", items);
		// Column 6 of the condition row names the reference node, which writes back into
		// queryConditionDataset.
		RefNode ref = m.getRefNodeById((String) cond.getRowSet().getRow("pk_currtype").getValue(6));
		assertEquals("币种 reference/refgrid.jsp queryConditionDataset", ref.getUserObj() + " " + ref.getPath() + " " + ref.getWriteDs());
		assertEquals("QT01", m.getClientSession().getAttribute("templateid"));
	}

	@Test
	public void conditionChosenOnTheQueryPageNarrowsTheBillPagesQuery() throws Exception {
		assertEquals("[vbillcode, dbilldate, vbillstatus, pk_currtype, nsummny] [LWB0000000000000001]", query(""));
	}

	/** template=md: the conditions of the entity lfwdemo.DemoBillHead, in its order (QueryTemplateDsHandlerForMD) */
	@Test
	public void conditionChosenOnTheMetadataQueryPageNarrowsTheBillPagesQuery() throws Exception {
		// The metadata template lists conditions in the entity's order, which moves vbillstatus to
		// the end.
		assertEquals("[vbillcode, dbilldate, pk_currtype, nsummny, vbillstatus] [LWB0000000000000001]", query("&template=md"));
	}

	/** The query page's conditions, then the bills its condition on vbillcode finds on the bill page. */
	private static String query(String template) throws Exception {
		Client c = new Client();
		c.login("demo", "demo");
		String bill = c.page("/core/billcard.jsp?pageId=LW01&ctrl=nc.lfw.billtemplate.controller.deft.DefaultCardController");
		// The query page is tied to the bill page through its window.pageUniqueId; backslashes are
		// stripped because the page embeds dataset XML with escaped quotes.
		String query = c.page("/core/querytemplate.jsp?pageId=querytemplate" + template + "&otherPageUniqueId=" + find(bill, "window.pageUniqueId = \"([^\"]*)")).replace("\\", "");
		String row = find(query, "queryConditionDataset.*?(<record id=\"vbillcode\".*?</record>)");
		// The condition is the vbillcode record's field, its operator and a literal bill code.
		String cond = find(row, "query_field\">(\\w+)") + " " + find(row, "query_operator\">([^<]*)") + " 'LW2024000001'";
		// Posted to the target page id the query page holds, flagged as coming from the query
		// template.
		String found = c.post("/core", "pageUniqueId", find(query, "query_template_target_pageid\" value=\"([^\"]*)"), "type", "query",
				"xml", "<dataset id=\"lfwdemo_DemoBillHead\" pageindex=\"0\" pagesize=\"-1\"><param name=\"from_query_template\" value=\"Y\"/>"
						+ "<param name=\"query_template_condition\" value=\"" + cond + "\"/></dataset>");
		return all(find(query, "(queryDataset.*?</dataset>)"), "<record id=\"(\\w+)") + " " + all(found, "<field id=\"pk_bill\">([^<]*)");
	}

	private static String find(String s, String regex) {
		// With no match get(0) throws IndexOutOfBoundsException, failing the test.
		return all(s, regex).get(0);
	}

	private static List<String> all(String s, String regex) {
		List<String> found = new ArrayList<String>();
		for (Matcher m = Pattern.compile(regex).matcher(s); m.find();)
			found.add(m.group(1));
		return found;
	}

	static String ids(Dataset ds) {
		// Each row id is followed by a space, as the expected strings are written.
		String ids = "";
		for (Row row : ds.getRowSet().getRows())
			ids += row.getRowId() + " ";
		return ids;
	}
}
