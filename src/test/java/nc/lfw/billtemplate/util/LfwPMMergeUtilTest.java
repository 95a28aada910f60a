package nc.lfw.billtemplate.util;

import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.CARD;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.demo;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.meta;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import nc.lfw.LfwTestServer.Client;
import nc.lfw.core.page.PageMeta;

import org.junit.Test;

/** LW01's configured page (/html/nodes/LW01) merged over the card page its bill template generates. */
public class LfwPMMergeUtilTest {

	@Test
	public void configuredPageAddsDeletesAndRefinesTheGeneratedPagesElements() throws Exception {
		Client c = demo();
		// Opening the card page stores the merged page meta under this unique id.
		String id = uniqueId(c.get(CARD));
		PageMeta pm = meta(c, id);
		// the added dataset is over a metadata entity, so the bill page's processor answers its query
		String currencies = c.post("/core", "pageUniqueId", id, "type", "query", "xml", "<dataset id=\"bd_Currtype\" pageindex=\"0\" pagesize=\"-1\"/>");
		assertTrue(currencies, currencies.contains("<field id=\"currtypename\">美元</field>") && !currencies.contains("德国马克"));
		// The configured page deletes the generated tail tab, adds its own tailTab and sets the
		// head dataset's page size to 10.
		assertNull(pm.getViewComponents().getComponentById("tailTab_lfw_demo_bill_t_form"));
		assertNotNull(pm.getViewComponents().getComponentById("tailTab"));
		assertEquals(10, pm.getViewModel().getDataset("lfwdemo_DemoBillHead").getPaginationInfo().getPageSize());
	}
}
