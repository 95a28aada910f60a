/*
 * Exercises the main page's calls for a logged-in user through the test server and checks the
 * database with BaseDAO through the static helpers at the end, which the preference test also
 * uses. Each post addresses the main page by the pageUniqueId that mainPage scrapes from it, and
 * content extracts the CDATA answer.
 */
package nc.lfw.login.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import nc.bs.dao.BaseDAO;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.ColumnProcessor;
import nc.lfw.LfwTestServer.Client;
import nc.vo.framework.rsa.Encode;

import org.junit.Test;

/** The main page core/main/main.jsp?pageId=main (nc.lfw.start.LfwMainPageModel, LfwMainProcessor) of a logged-in user. */
public class LfwMainProcessorTest {

	@Test
	public void mainPageListsTheNodesUnderTheirDirectoryMostUsedFirstWithLinks() throws Exception {
		// The user's shortcuts are reset and one for E102 is seeded, so E102 must be listed ahead
		// of E101 under the E1 directory.
		sql("delete from lfw_shortcut where pk_user = 'U0002'");
		sql("insert into lfw_shortcut values ('SC6', 'E102', 5, 'U0002', '0001', 2)");
		Client c = new Client();
		c.login("test", "test");
		String page = c.get("/core/main/main.jsp?pageId=main");
		int dir = page.indexOf("createNode(funTree.id,'E1','演示'");
		int e102 = page.indexOf("createNode('E1','E102','销售汇总表','/core/reporttemplate.jsp?ctrl=nc.lfw.start.SaleReportController&pageId=E102'");
		int e101 = page.indexOf("createNode('E1','E101','演示单','/core/billlist.jsp?pageId=LW01&ctrl=nc.lfw.billtemplate.controller.deft.DefaultListController'");
		// indexOf answers -1 for a missing node, so dir > 0 also proves the directory is present;
		// the positions check the order of the createNode calls.
		assertTrue(page, dir > 0 && e102 > dir && e101 > e102);
	}

	@Test
	public void addFunNodeFrequencyInsertsTheFirstUseAndAddsOneLater() throws Exception {
		// With no shortcut row the first call must insert frequency 1 and the second must raise it
		// to 2.
		sql("delete from lfw_shortcut where pk_user = 'U0001'");
		Client c = new Client();
		String id = mainPage(c, "demo");
		String frequency = "select frequency from lfw_shortcut where pk_user = 'U0001' and pk_corp = '0001' and sysid = 2 and fun_code = 'E101'";
		c.post("/core", "pageUniqueId", id, "type", "addFunNodeFrequency", "funcode", "E101");
		assertEquals(1, query(frequency));
		c.post("/core", "pageUniqueId", id, "type", "addFunNodeFrequency", "funcode", "E101");
		assertEquals(2, query(frequency));
	}

	@Test
	public void modifyPWDChangesTheStoredPasswordOnlyForTheRightOldOneAndACheckedNewOne() throws Exception {
		Client c = new Client();
		String id = mainPage(c, "test");
		String stored = "select user_password from sm_user where user_code = 'test'";
		// A wrong old password and a blank new one are both rejected, and the stored encoded
		// password stays unchanged.
		assertEquals("您输入的旧密码不正确!", content(c.post("/core", "pageUniqueId", id, "type", "modifyPWD", "oldpwd", "wrong", "newpwd", "test2")));
		assertEquals("The password must have at least 1 characters.",
				content(c.post("/core", "pageUniqueId", id, "type", "modifyPWD", "oldpwd", "test", "newpwd", " ")));
		assertEquals(new Encode().encode("test"), query(stored));
		assertEquals("success", content(c.post("/core", "pageUniqueId", id, "type", "modifyPWD", "oldpwd", "test", "newpwd", "test2")));
		assertEquals(new Encode().encode("test2"), query(stored));
		// A fresh client proves the new password works; the last post restores test so other tests
		// can still log in with it.
		assertTrue(new Client().login("test", "test2").startsWith("0$"));
		assertEquals("success", content(c.post("/core", "pageUniqueId", id, "type", "modifyPWD", "oldpwd", "test2", "newpwd", "test")));
	}

	@Test
	public void anotherLoginOfTheUserEndsTheSessionAndLogoutEndsItsOwn() throws Exception {
		Client first = new Client(), second = new Client();
		String firstId = mainPage(first, "demo");
		String secondId = mainPage(second, "demo");
		// The second login of demo is the current one, so it answers donothing while the first
		// answers exist; after logout the second client is redirected.
		assertEquals("donothing", content(second.post("/core", "pageUniqueId", secondId, "type", "judgeIsOtherUserLogin")));
		assertEquals("exist", content(first.post("/core", "pageUniqueId", firstId, "type", "judgeIsOtherUserLogin")));
		assertEquals("success", content(second.post("/core", "pageUniqueId", secondId, "type", "userLogOut")));
		second.get("/core/main/main.jsp?pageId=main");
		assertEquals(302, second.status);
	}

	/** Logs in and opens the main page; answers its pageUniqueId. */
	static String mainPage(Client c, String user) throws Exception {
		c.login(user, user);
		return c.get("/core/main/main.jsp?pageId=main").replaceAll("(?s).*pageUniqueId = \"([^\"]*)\".*", "$1");
	}

	static String content(String xml) {
		// The leading greedy (?s).* makes the capture the last CDATA content; with no match the
		// XML comes back unchanged.
		return xml.replaceAll("(?s).*<content><!\\[CDATA\\[(.*?)\\]\\]></content>.*", "$1");
	}

	static Object query(String sql) throws Exception {
		Object v = new BaseDAO().executeQuery(sql, new SQLParameter(), new ColumnProcessor());
		// Numbers become Integer so assertEquals(1, ...) matches whatever numeric type the driver
		// returns.
		return v instanceof Number ? Integer.valueOf(((Number) v).intValue()) : v;
	}

	static void sql(String sql) throws Exception {
		new BaseDAO().executeUpdate(sql);
	}
}
