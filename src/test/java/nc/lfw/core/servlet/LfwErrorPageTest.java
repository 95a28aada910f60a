/*
 * Requests an unknown page as the demo user and follows the redirect to the error page. It checks
 * that the error page shows the failed JSP's exception, the escaped tag name and a Retry link back
 * to the original request.
 */
package nc.lfw.core.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import nc.lfw.LfwTestServer.Client;

import org.junit.Test;

/** The error page a failed page request is sent to shows its msg. */
public class LfwErrorPageTest {

	@Test
	public void errorPageShowsTheFailedRequestsMessage() throws Exception {
		Client c = new Client();
		c.login("demo", "demo");
		c.get("/core/page.jsp?pageId=nosuchpage");
		String location = c.headers.get("Location").get(0);
		// The Location header holds the full path under /lfw/, while the client takes paths
		// relative to it. Adding 4 to the index cuts off /lfw and keeps the slash that follows.
		String page = c.get(location.substring(location.indexOf("/lfw/") + 4));
		assertEquals(200, c.status);
		assertTrue(page, page.contains("<h3>An exception occurred processing [/html/nodes/template/page.jsp] at line [9]"));
		assertTrue(page, page.contains("&lt;lfw:import&gt;"));
		assertTrue(page, page.contains("<a href=\"/lfw/core/page.jsp?pageId=nosuchpage\">Retry</a>"));
	}
}
