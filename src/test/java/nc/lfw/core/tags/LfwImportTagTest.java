/*
 * Opens the configured order page through order.jsp with template=lfwtags. It checks that the HTML
 * holds the page's unique id and the matching /lfw/code script, the shared script and stylesheet,
 * and the page id. It also looks for combo data, datasets with loaded rows, an event handler and
 * the combo component. A template path that climbs out with ../ answers 404, and the same page
 * opened through page.jsp renders without component elements.
 */
package nc.lfw.core.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import nc.lfw.LfwTestServer.Client;

import org.junit.Test;

/** The page tag over a configured page, reached through the controller's template search. */
public class LfwImportTagTest {

	@Test
	public void templateParameterPageCarriesImportsDatasetsAndComponents() throws Exception {
		Client c = new Client();
		c.login("demo", "demo");
		String html = c.page("/core/order.jsp?pageId=lfwdemoorder&template=lfwtags");
		assertEquals(200, c.status);
		// The backreference \1 requires the code script's src to end with the same unique id the
		// page declares.
		assertTrue(html, html.matches("(?s).*window.pageUniqueId = \"(\\w+)\";.*<script type='text/javascript' src='/lfw/code/\\1'></script>.*"));
		assertTrue(html.contains("addComboData(new ComboData(\"stateCombo\", [[\"0\", \"Open\"], [\"1\", \"Closed\"]]));"));
		assertTrue(html.contains("<script type='text/javascript' src='/lfw/script/lfw.js'></script>"));
		assertTrue(html.contains("/lfw/frame/themes/webclassic/stylesheets/lfw.css"));
		assertTrue(html.contains("window.pageId = \"lfwdemoorder\";"));
		assertTrue(html.contains("addDataset(new Dataset(\"orderDs\", \"<dataset id=\\\"orderDs\\\""));
		assertTrue(html.contains("SO001"));
		assertTrue(html.contains("getDataset(\"orderDs\").onAfterRowSelect = function(){"));
		assertTrue(html.contains("<div id=\"$d_stateCombo\""));
		assertTrue(html.contains("window.$c_stateCombo = new ComboComp(document.getElementById('$d_stateCombo')"));
		assertTrue(html.contains("window.pageOnload = function(){"));

		// A template value containing ../ is refused with 404.
		c.get("/core/order.jsp?pageId=lfwdemoorder&template=../nodes/lfwtags");
		assertEquals(404, c.status);
		html = c.page("/core/page.jsp?pageId=lfwdemoorder");
		assertTrue(html.contains("<title>Page</title>") && html.contains("addDataset(new Dataset(\"itemDs\""));
		// page.jsp emits datasets but no $d_ component elements.
		assertFalse(html.contains("$d_"));
	}
}
