/*
 * Opens the corp tree manage page as demo and checks that the tree's top level labels its nodes by
 * unitname and that its dataset holds both seed corps. It then queries the head dataset under a
 * pk_corp condition and checks the answer holds only that corp's bills. The unique id scraped from
 * the first response is the key for both the session-held PageMeta and the later POST, so the page
 * must be fetched before either is used.
 */
package nc.lfw.billtemplate.controller.deft;

import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.demo;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.meta;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import nc.lfw.LfwTestServer.Client;
import nc.lfw.core.comp.TreeViewComp;
import nc.lfw.data.Dataset;
import nc.lfw.data.Row;

import org.junit.Test;

/** The manage page with the start's corp tree (nc.lfw.start.CorpTreeManageController, the corps of bd_corp). */
public class DefaultVOTreeDataIdTreeControllerTest {

	@Test
	public void corpTreeShowsTheNamesAsLabelsAndSelectsTheBillsOfItsCorp() throws Exception {
		Client c = demo();
		String id = uniqueId(c.get("/core/billmanage.jsp?pageId=LW01&ctrl=nc.lfw.start.CorpTreeManageController"));
		TreeViewComp comp = (TreeViewComp) meta(c, id).getViewComponents().getComponentById("manageTree");
		assertEquals("unitname", comp.getTopLevel().getLabelFields());
		Dataset tree = meta(c, id).getViewModel().getDataset(comp.getTopLevel().getDataset());
		String rows = "";
		// Each row is written as "unitname:pk_corp" followed by a space. The trailing space lets
		// contains() match a whole code only, so "0001 " cannot match inside a longer code such as
		// "00010 ".
		for (Row row : tree.getRowSet().getRows())
			rows += row.getValue(tree.getFieldSet().nameToIndex("unitname")) + ":" + row.getValue(tree.getFieldSet().nameToIndex("pk_corp")) + " ";
		assertTrue(rows, rows.contains("集团:0001 ") && rows.contains("分公司:1001 "));
		// query_param_keys and query_param_values pair a field name with its value, here pk_corp =
		// 1001. A bill of corp 0001 in the answer would carry a pk_corp field holding 0001, which
		// the assertion below rules out.
		String bills = c.post("/core", "pageUniqueId", id, "type", "query", "xml", "<dataset id=\"lfwdemo_DemoBillHead\">"
				+ "<param name=\"query_param_keys\" value=\"pk_corp\"/><param name=\"query_param_values\" value=\"1001\"/></dataset>");
		assertTrue(bills, bills.contains("LW2026000021") && !bills.contains("<field id=\"pk_corp\">0001<"));
	}
}
