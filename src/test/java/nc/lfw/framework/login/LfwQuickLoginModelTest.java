/*
 * Logs in as demo and loads the quick login page, checking the corp reference is preset to the
 * group corp 0001, the date field defaults to today as yyyy-MM-dd, and Simplified Chinese is
 * selected ahead of English.
 */
package nc.lfw.framework.login;

import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import nc.lfw.LfwTestServer.Client;

import org.junit.Test;

public class LfwQuickLoginModelTest {

	@Test
	public void quickLoginPageBuildsCorpDateAndLanguage() throws Exception {
		Client c = new Client();
		c.login("demo", "demo");
		String page = c.get("/core/login/quicklogin.jsp");
		assertTrue(page, page.contains("corpName.setRefCodeName('公司目录(集团)')") && page.contains("corpName.setValueInit('0001','集团')"));
		assertTrue(page, page.contains("value:'" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "'"));
		assertTrue(page, page.contains("language.createOption('简体中文','simpchn','',true") && page.contains("'english','',false"));
	}
}
