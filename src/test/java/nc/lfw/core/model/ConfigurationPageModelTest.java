/*
 * Opens the configured order page as the demo user, then inspects the page meta the server left in
 * the HTTP session. The session map is keyed by page unique id. The test takes its first key and
 * checks that the HTML carries that id. It then asserts on the datasets, field relation, dataset
 * relations, combo data, ref node, components, commands and event handlers built from the
 * configuration.
 */
package nc.lfw.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import nc.lfw.LfwTestServer;
import nc.lfw.LfwTestServer.Client;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.ViewModel;
import nc.lfw.data.Dataset;

import org.junit.Test;

/** The configured page /html/nodes/lfwdemoorder, opened as the browser opens it. */
public class ConfigurationPageModelTest {

	@Test
	@SuppressWarnings("unchecked")
	public void configuredPageIsBuiltKeptInTheSessionAndLoaded() throws Exception {
		Client c = new Client();
		c.login("demo", "demo");
		String html = c.page("/core/page.jsp?pageId=lfwdemoorder");
		// orderDs is loaded from lfw_demo_order, its currency names through the field relation to currtypeDs
		assertTrue(html, html.contains("SO005") && html.contains("欧元"));
		// The map is read straight from the server-side session, so the test sees the objects the
		// request built, not a copy in the reply.
		Map<String, PageMeta> metas = (Map<String, PageMeta>) LfwTestServer.session(c).getAttribute("PAGEMETA_MAP_KEY");
		// The first key is taken as this page's unique id; the next assertion ties it to the HTML.
		String uniqueId = metas.keySet().iterator().next();
		assertTrue(html.contains(uniqueId));
		PageMeta meta = metas.get(uniqueId);
		ViewModel model = meta.getViewModel();
		Dataset orders = model.getDataset("orderDs");
		assertEquals(5, orders.getFieldSet().getFieldCount());
		// The session's dataset holds no rows, even though the HTML shows loaded orders.
		assertEquals(0, orders.getRowSet().size());
		assertEquals("currtypeDs", orders.getFieldRelations()[0].getRefDataset());
		assertNotNull(orders.getEventHandler("onAfterRowSelect"));
		assertEquals("nc.vo.lfwdemo.DemoCurrtypeVO", model.getDataset("currtypeDs").getObjMeta());
		// orderDs's first child dataset in the relations is itemDs.
		assertEquals("itemDs", model.getDsrelations().getAllChildIds("orderDs").get(0));
		assertEquals(2, model.getComboDataById("stateCombo").getAllCombItems().length);
		assertEquals("Currency", model.getRefNodeById("currtypeRef").getI18nName());
		assertEquals(5, meta.getViewComponents().getComponents().length);
		assertEquals(2, meta.getViewComponents().getAllCommands().length);
		assertNotNull(meta.getEventHandler("pageOnload"));
	}
}
