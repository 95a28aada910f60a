/*
 * Logs in as test with no stored user config, checks the preference page offers the theme,
 * language and logout items, then posts changeTheme and changeLang. The choices must be written to
 * lfw_userconfig for sysid 2 and used by a later login: the session bean's language and the
 * theme's stylesheet on the main page.
 */
package nc.lfw.login.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import nc.lfw.LfwTestServer;
import nc.lfw.LfwTestServer.Client;
import nc.vo.sm.login.LoginSessBean;

import org.junit.Test;

/** The preference page core/preference/page.jsp?pageId=preference (nc.lfw.start.PreferenceProcessor, PreferenceHandler). */
public class PreferenceProcessorTest {

	@Test
	public void themeAndLanguageAreStoredAndUsedByTheNextLogin() throws Exception {
		LfwMainProcessorTest.sql("delete from lfw_userconfig where userid = 'test'");
		Client c = new Client();
		c.login("test", "test");
		String page = c.page("/core/preference/page.jsp?pageId=preference");
		for (String item : new String[] { ">theme<", ">webclassic<", ">lang<", ">simpchn<", ">tradchn<", ">english<", ">logout<" })
			assertTrue(page, page.contains(item));
		String id = page.replaceAll("(?s).*pageUniqueId = \"([^\"]*)\".*", "$1");
		assertEquals("success", LfwMainProcessorTest.content(c.post("/core", "pageUniqueId", id, "type", "changeTheme", "themeId", "blue")));
		assertEquals("success", LfwMainProcessorTest.content(c.post("/core", "pageUniqueId", id, "type", "changeLang", "langId", "english")));
		// Both columns are read in one query through the database's || concatenation.
		assertEquals("blue english", LfwMainProcessorTest.query("select themeid || ' ' || languageid from lfw_userconfig where userid = 'test' and sysid = 2"));
		Client next = new Client();
		assertEquals("0$" + URLEncoder.encode("登录成功", "UTF-8"), next.login("test", "test"));
		assertEquals("english", ((LoginSessBean) LfwTestServer.session(next).getAttribute("LOGIN_SESSION_BEAN")).getLanguage());
		assertTrue(next.get("/core/main/main.jsp?pageId=main").contains("/frame/themes/blue/stylesheets/lfw.css"));
		// Removing the row leaves test without a stored config for other tests.
		LfwMainProcessorTest.sql("delete from lfw_userconfig where userid = 'test'");
	}
}
