/*
 * Drives the login filter through the test server's HTTP client and, for a logged-in request,
 * directly with Spring mock objects. Unauthenticated pages must redirect to the login page, and
 * login answers carry a code and message. A successful login fills the session and cookies, a
 * failed one leaves no session bean, and parallel logins must not mix users. A request carrying a
 * session bean must see that user, corp and datasource through LfwRuntimeEnvironment.
 */
package nc.lfw.login.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import javax.servlet.FilterChain;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpSession;

import nc.bs.dao.BaseDAO;
import nc.bs.framework.common.NCLocator;
import nc.lfw.LfwTestServer;
import nc.lfw.LfwTestServer.Client;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.login.itf.IUserConfigService;
import nc.lfw.login.vo.UserConfigVO;
import nc.lfw.start.LoginFilter;
import nc.vo.sm.login.LoginSessBean;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/** The login filter as web.xml joins it: redirect to the login page, login attempts, logged-in requests. */
public class NcLoginFilterTest {

	@Test
	public void protectedPageRedirectsToLoginPageWithAccountsAndLastValues() throws Exception {
		Client c = new Client();
		c.get("/core/page.jsp?pageId=billcard");
		assertEquals(302, c.status);
		assertTrue(c.headers.get("Location").get(0).endsWith("/lfw/core/login/login.jsp"));
		String page = c.get("/core/login/login.jsp");
		// Before any login the account combo preselects demo and the user code is empty; the
		// account with code 0000 is left out.
		assertTrue(page, page.contains("accountCode.createOption('演示账套','demo','',true") && page.contains("value:'',"));
		assertFalse(page.contains("'0000'"));
		c.login("demo", "demo");
		page = c.get("/core/login/login.jsp");
		assertTrue(page, page.contains("corpName.setValueInit('0001','集团')") && page.contains("value:'demo'"));
	}

	@Test
	public void loginPageListsEveryAccountWhenNoneHasTheCode0000() throws Exception {
		// Renaming the 0000 account shows it is excluded only by that code; the finally block
		// restores the code so other tests see the seed data unchanged.
		new BaseDAO().executeUpdate("update sm_account set account_code = 'sys' where account_code = '0000'");
		try {
			String page = new Client().get("/core/login/login.jsp");
			assertTrue(page, page.contains("accountCode.createOption('演示账套','demo'") && page.contains("accountCode.createOption('系统管理','sys'"));
		} finally {
			new BaseDAO().executeUpdate("update sm_account set account_code = '0000' where account_code = 'sys'");
		}
	}

	@Test
	public void loginFillsSessionAndCookiesWrongPasswordOrUserLeaveNoBean() throws Exception {
		Client c = new Client();
		// Answers have the form code$message with the message URL-encoded as UTF-8: 2 for a wrong
		// password, 1 for an unknown user, 0 for success.
		assertEquals("2$" + URLEncoder.encode("密码错误", "UTF-8"), c.login("test", "demo"));
		assertEquals("1$" + URLEncoder.encode("用户不存在", "UTF-8"), c.login("nosuch", "test"));
		HttpSession s = LfwTestServer.session(c);
		// A failed login may have created no session at all, so a missing session passes as well
		// as one without the bean.
		assertTrue(s == null || s.getAttribute("LOGIN_SESSION_BEAN") == null);
		// The config with theme blue for sysid 2 is what the successful login below copies into
		// SESSION_DEFAULT_THEMEID.
		UserConfigVO config = new UserConfigVO();
		config.setUserid("test");
		config.setThemeid("blue");
		config.setSysid(2);
		((IUserConfigService) NCLocator.getInstance().lookup(IUserConfigService.class.getName())).addUserConfig(config);
		assertEquals("0$" + URLEncoder.encode("登录成功", "UTF-8"), c.login("test", "test"));
		s = LfwTestServer.session(c);
		assertEquals("U0002", ((LoginSessBean) s.getAttribute("LOGIN_SESSION_BEAN")).getUserId());
		assertEquals("演示账套", s.getAttribute("ACOUNTNAME"));
		assertEquals("design", s.getAttribute("DATASOURCE"));
		assertEquals("blue", s.getAttribute("SESSION_DEFAULT_THEMEID"));
		String cookies = c.headers.get("Set-Cookie").toString();
		assertTrue(cookies, cookies.contains("USER_CODE=test") && cookies.contains("ACCOUNT_CODE=demo") && cookies.contains("CORP_CODE=0001"));
	}

	@Test
	public void parallelLoginsOfTwoUsersEachKeepTheirOwnUser() throws Exception {
		// Fifty clients log in at once on their own threads, even indexes as demo (U0001), odd as
		// test (U0002), so a login that used another thread's state would leave the wrong user in
		// a session.
		Client[] clients = new Client[50];
		Thread[] threads = new Thread[clients.length];
		for (int i = 0; i < clients.length; i++) {
			final Client c = clients[i] = new Client();
			final String user = i % 2 == 0 ? "demo" : "test";
			threads[i] = new Thread() {
				public void run() {
					try {
						c.login(user, user);
					} catch (Exception e) {
						// run cannot throw checked exceptions, so the failure is wrapped.
						throw new RuntimeException(e);
					}
				}
			};
			threads[i].start();
		}
		for (Thread t : threads)
			t.join();
		for (int i = 0; i < clients.length; i++)
			assertEquals(i % 2 == 0 ? "U0001" : "U0002", ((LoginSessBean) LfwTestServer.session(clients[i]).getAttribute("LOGIN_SESSION_BEAN")).getUserId());
	}

	@Test
	public void loggedInRequestRunsWithTheSessionsUserCorpAndDatasource() throws Exception {
		Client c = new Client();
		c.login("demo", "demo");
		MockHttpServletRequest req = new MockHttpServletRequest("GET", "/lfw/core/page.jsp");
		// The mock session carries the bean from a real login, and the context is installed after
		// a reset so no earlier test's values remain.
		req.getSession().setAttribute("LOGIN_SESSION_BEAN", LfwTestServer.session(c).getAttribute("LOGIN_SESSION_BEAN"));
		LfwRuntimeEnvironment.reset();
		LfwRuntimeEnvironment.setWebContext(new WebContext(req, null));
		// Values are captured inside the chain, while the filter handles the request; the reset
		// below clears the environment for later tests.
		final String[] seen = new String[4];
		new LoginFilter().doFilter(req, new MockHttpServletResponse(), new FilterChain() {
			public void doFilter(ServletRequest request, ServletResponse response) {
				seen[0] = LfwRuntimeEnvironment.getPkUser();
				seen[1] = LfwRuntimeEnvironment.getPkCorp();
				seen[2] = LfwRuntimeEnvironment.getDatasource();
				seen[3] = LfwRuntimeEnvironment.getUserVO().getUserName();
			}
		});
		LfwRuntimeEnvironment.reset();
		assertArrayEquals(new String[] { "U0001", "0001", "design", "演示用户" }, seen);
	}
}
