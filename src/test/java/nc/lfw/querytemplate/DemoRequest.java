package nc.lfw.querytemplate;

import nc.lfw.LfwTestServer;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.vo.pub.lang.UFDate;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * A request on the test thread as the login filter leaves it for demo (U0001, corp 0001, a Wednesday of the seed's accounting year), from a page
 * opened beside the bill page LW01 (P1); the app is started first (public pool loaded).
 */
public class DemoRequest {

	public static WebContext open(String... params) {
		LfwTestServer.url("");
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.setSession(new MockHttpSession());
		req.addParameter("pageUniqueId", "P1");
		// A first context with only pageUniqueId P1 stores pageId LW01 in that page's web session.
		// Its parameters are then cleared.
		new WebContext(req, null).getWebSession().setAttribute("pageId", "LW01");
		req.removeAllParameters();
		// Params are name/value pairs; an odd trailing name is dropped.
		for (int i = 0; i + 1 < params.length; i += 2)
			req.addParameter(params[i], params[i + 1]);
		WebContext ctx = new WebContext(req, new MockHttpServletResponse());
		LfwRuntimeEnvironment.setWebContext(ctx);
		LfwRuntimeEnvironment.setPkUser("U0001");
		LfwRuntimeEnvironment.setUserCode("demo");
		LfwRuntimeEnvironment.setPkCorp("0001");
		LfwRuntimeEnvironment.setCorpCode("0001");
		// A fixed login date keeps results independent of the day the test runs.
		LfwRuntimeEnvironment.setLoginDate(new UFDate("2026-03-18").getMillis());
		return ctx;
	}
}
