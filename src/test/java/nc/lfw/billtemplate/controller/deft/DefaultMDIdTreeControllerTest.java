/*
 * Tests a manage page whose controller pairs a currency tree with the bill list, and the metadata
 * lookup that finds an attribute typed by another entity. The first test reads the rendered HTML,
 * then the server-side PageMeta for the same page, and finally posts a filtered dataset query with
 * that page's unique id. The second test adds a metadata property row, does the lookup and removes
 * the row again.
 */
package nc.lfw.billtemplate.controller.deft;

import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.demo;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.meta;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.sql;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import nc.lfw.LfwTestServer.Client;
import nc.lfw.core.comp.TreeViewComp;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.util.MetadataHelper;
import nc.lfw.data.DatasetRelation;
import nc.md.model.IAttribute;

import org.junit.Test;

/** The manage page with the start's currency tree (nc.lfw.start.CurrtypeTreeManageController). */
public class DefaultMDIdTreeControllerTest {

	@Test
	public void currencyTreeIsLoadedAndSelectsTheBillsOfItsCurrency() throws Exception {
		Client c = demo();
		String html = c.page("/core/billmanage.jsp?pageId=LW01&ctrl=nc.lfw.start.CurrtypeTreeManageController");
		// The later search starts from this index, so the currency name must appear after the tree
		// dataset's declaration, not merely somewhere in the page.
		int tree = html.indexOf("addDataset(new Dataset(\"bd_Currtype\"");
		// The other currency name must be absent from the whole HTML, not just from the tree's
		// part.
		assertTrue(html, tree > 0 && html.indexOf("美元", tree) > 0 && !html.contains("德国马克"));
		// The unique id read from the HTML keys both the PageMeta fetched here and the Ajax query
		// below.
		String id = uniqueId(html);
		PageMeta pm = meta(c, id);
		TreeViewComp comp = (TreeViewComp) pm.getViewComponents().getComponentById("manageTree");
		assertEquals("bd_Currtype", comp.getTopLevel().getDataset());
		assertEquals("currtypename", comp.getTopLevel().getLabelFields());
		// Master bd_Currtype and detail lfwdemo_DemoBillHead are joined on pk_currtype on both
		// sides, so a tree node selects the bills of its own currency.
		DatasetRelation rel = pm.getViewModel().getDsrelations().getDsRelation("bd_Currtype", "lfwdemo_DemoBillHead");
		assertEquals("pk_currtype", rel.getMasterKeyField());
		assertEquals("pk_currtype", rel.getDetailForeignKey());

		// The query lists parameter keys and values separately; here one key, pk_currtype, with
		// CUR01, as the relation would send for that node.
		String bills = c.post("/core", "pageUniqueId", id, "type", "query", "xml", "<dataset id=\"lfwdemo_DemoBillHead\">"
				+ "<param name=\"query_param_keys\" value=\"pk_currtype\"/><param name=\"query_param_values\" value=\"CUR01\"/></dataset>");
		assertTrue(bills, bills.contains("<field id=\"vbillcode\">LW2024000001</field>"));
		// (?s) lets the dot span lines, and the lookahead matches any pk_currtype field whose
		// value is not exactly CUR01, so a false match means every returned bill carries CUR01.
		assertFalse(bills, bills.matches("(?s).*<field id=\"pk_currtype\">(?!CUR01<).*"));
	}

	@Test
	public void anAttributeTypedByTheTargetEntityRefersToIt() throws Exception {
		demo();
		// Adds a property named bill on LWE02 whose datatype is LWE01, which the lookup below must
		// find between the body and head entities.
		sql("insert into md_property (id, classid, sortno, name, displayname, datatype, typestyle, nullable, readonly) values "
				+ "('LWP0299', 'LWE02', 10, 'bill', '单据', 'LWE01', 300, true, false)");
		try {
			IAttribute attr = MetadataHelper.hasAttrRefTargetEntity(MetadataHelper.getBusinessEntity("lfwdemo.DemoBillBody"),
					MetadataHelper.getBusinessEntity("lfwdemo.DemoBillHead"));
			assertEquals("bill", attr.getName());
		} finally {
			// The row is removed in finally so other tests sharing the database never see the
			// extra property, even when the assertion fails.
			sql("delete from md_property where id = 'LWP0299'");
		}
	}
}
