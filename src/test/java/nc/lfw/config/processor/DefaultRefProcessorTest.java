/*
 * Drives the public reference page for lfwdemo.pagemeta through a logged-in test client. It opens
 * the page, reads the unique id the server gave it from the HTML, and then posts query requests
 * for currtypeDs to /core. One test checks a plain query and a locate limited to chosen columns.
 * The other runs saves from a second session between locates that fail, and checks that none of
 * the saved order codes shows up in a locate reply. Its finally block deletes the rows it saved.
 */
package nc.lfw.config.processor;

import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.sql;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.lfw.LfwTestServer.Client;

import org.junit.Test;

/** The public pool page lfwdemo.pagemeta opened with PublicRefNodePageModel, which gives it DefaultRefProcessor. */
public class DefaultRefProcessorTest {

	@Test
	public void queryThenLocateOnTheChosenColumns() throws Exception {
		Client c = new Client();
		c.login("demo", "demo");
		String page = c.page("/core/reference/publicref.jsp?pageId=lfwdemo.pagemeta");
		// the pooled dataset keeps the pool's page size, which the page's instance does not set
		assertTrue(page, page.contains("currtypeDs\\\" pageindex=\\\"0\\\" pagesize=\\\"2\\\""));
		// Every later post must carry this id to reach the same pooled page, so it is read out of
		// the page's script.
		Matcher m = Pattern.compile("pageUniqueId = \"([^\"]+)").matcher(page);
		m.find();
		String reply = c.post("/core", "pageUniqueId", m.group(1), "type", "query", "xml", "<dataset id=\"currtypeDs\"/>");
		// Splitting on the record tag gives one more piece than there are records, so 5 pieces
		// means four records came back.
		assertEquals(reply, 5, reply.split("<record ").length);
		// With isLocate set, COLS_ID limits the match on locateValue to the two listed columns.
		reply = c.post("/core", "pageUniqueId", m.group(1), "type", "query", "xml", "<dataset id=\"currtypeDs\"><param name=\"isLocate\" value=\"Y\"/>"
				+ "<param name=\"locateValue\" value=\"元\"/><param name=\"COLS_ID\" value=\"currtypecode,currtypename\"/></dataset>");
		assertTrue(reply, reply.contains(">美元<") && reply.contains(">欧元<"));
		// Three pieces means exactly the two matching records.
		assertEquals(3, reply.split("<record ").length);
	}

	@Test
	public void aFailedLocateAnswersNoRowsThatAnotherSessionSaved() throws Exception {
		Client saver = new Client(), c = new Client();
		saver.login("test", "test");
		c.login("demo", "demo");
		String voPage = uniqueId(saver.get("/core/page.jsp?pageId=lfwvoorder"));
		String refPage = uniqueId(c.get("/core/reference/publicref.jsp?pageId=lfwdemo.pagemeta"));
		try {
			// Each round saves a different order code, SO970 to SO974, before the locate, so a
			// leak of the other session's rows into any round would show.
			for (int i = 0; i < 5; i++) {
				saver.post("/core", "pageUniqueId", voPage, "type", "save", "xml", "<x><dataset id=\"orderDs\"><records><record id=\"h\" state=\"2\">"
						+ "<field id=\"vordercode\">SO97" + i + "</field></record></records></dataset></x>");
				// COLS_ID names a column the dataset does not have, so this locate fails.
				String reply = c.post("/core", "pageUniqueId", refPage, "type", "query", "xml", "<dataset id=\"currtypeDs\"><param name=\"isLocate\" value=\"Y\"/>"
						+ "<param name=\"locateValue\" value=\"元\"/><param name=\"COLS_ID\" value=\"nosuchcol\"/></dataset>");
				assertFalse(reply, reply.contains("SO97"));
			}
		} finally {
			// The saved orders are removed even when an assertion fails, so a rerun starts without
			// them.
			sql("delete from lfw_demo_order where vordercode like 'SO97%'");
		}
	}
}
