/*
 * Calls setClientScreen on the tool controller without logging in; it must answer 200 and keep
 * width and height in the session as the strings sent.
 */
package nc.lfw.login.servlet;

import static org.junit.Assert.assertEquals;

import javax.servlet.http.HttpSession;

import nc.lfw.LfwTestServer;
import nc.lfw.LfwTestServer.Client;

import org.junit.Test;

public class LoginToolControllerTest {

	@Test
	public void storesTheScreenSizeWithoutLogin() throws Exception {
		Client c = new Client();
		c.get("/core/toolctrl?type=setClientScreen&screenWidth=1280&screenHeight=1024");
		assertEquals(200, c.status);
		HttpSession s = LfwTestServer.session(c);
		assertEquals("1280", s.getAttribute("screenWidth"));
		assertEquals("1024", s.getAttribute("screenHeight"));
	}
}
