/*
 * Reads the login page's unique id, then posts findDatasourceByAccountCode twice: demo answers its
 * datasource design as CDATA content, and an unknown account still answers success with an empty
 * contents element.
 */
package nc.lfw.login.login;

import static org.junit.Assert.assertTrue;

import nc.lfw.LfwTestServer.Client;

import org.junit.Test;

public class NcLoginProcessorTest {

	@Test
	public void findsTheAccountsDatasourceAndNothingForAnUnknownAccount() throws Exception {
		Client c = new Client();
		String id = c.get("/core/login/login.jsp").replaceAll("(?s).*pageUniqueId = \"([^\"]*)\".*", "$1");
		String xml = c.post("/core", "pageUniqueId", id, "type", "findDatasourceByAccountCode", "accountCode", "demo");
		assertTrue(xml, xml.contains("<contents><content><![CDATA[design]]></content></contents>"));
		xml = c.post("/core", "pageUniqueId", id, "type", "findDatasourceByAccountCode", "accountCode", "nosuch");
		assertTrue(xml, xml.contains("<success>true</success>") && xml.contains("<contents/>"));
	}
}
