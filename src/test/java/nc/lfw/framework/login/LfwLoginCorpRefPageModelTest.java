/*
 * Opens the corp reference tree of the login page before and after logging in as demo. Before
 * login the page lists the datasource's corps, branch included; after login both the page and a
 * query posted with its pageUniqueId list only the group corp valid for the user.
 */
package nc.lfw.framework.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import nc.lfw.LfwTestServer.Client;

import org.junit.Test;

public class LfwLoginCorpRefPageModelTest {

	private static final String REF = "/core/login/reftree.jsp?pageId=corpds...1...login.pagemeta&fromNc=y&sys_datasource=design&userObj=";

	@Test
	public void listsTheDatasourcesCorpsThenTheCorpsValidForTheUser() throws Exception {
		Client c = new Client();
		String page = c.page(REF + "%E5%85%AC%E5%8F%B8%E7%9B%AE%E5%BD%95(%E9%9B%86%E5%9B%A2)");
		assertTrue(page, page.contains("集团") && page.contains("分公司"));
		c.login("demo", "demo");
		page = c.page(REF + "%E5%85%AC%E5%8F%B8%E7%9B%AE%E5%BD%95(%E9%9B%86%E5%9B%A2)");
		assertTrue(page, page.contains("bd_corp_unitname\\\">集团"));
		assertFalse(page.contains("分公司"));
		// (?s) lets .* cross line breaks, so the whole page is replaced by the captured
		// pageUniqueId value.
		String id = page.replaceAll("(?s).*pageUniqueId = \"([^\"]*)\".*", "$1");
		String xml = c.post("/core", "pageUniqueId", id, "type", "query", "refCode", "公司目录(集团)",
				"xml", "<datasets><dataset id=\"masterDs\" pageindex=\"0\" pagesize=\"-1\"><param name=\"isRefresh\" value=\"1\"/></dataset></datasets>");
		assertTrue(xml, xml.contains("<field id=\"bd_corp_unitname\">集团</field>"));
		assertFalse(xml.contains("分公司"));
	}
}
