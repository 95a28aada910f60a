/*
 * Logs in as demo, invalidates the session and asks the verify service about its SID: the session
 * listener must log out a normal session (1) but leave one flagged iskick live (0).
 */
package nc.lfw.login.servlet;

import static org.junit.Assert.assertEquals;

import javax.servlet.http.HttpSession;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.lfw.LfwTestServer;
import nc.lfw.LfwTestServer.Client;
import nc.vo.sm.login.LoginSessBean;

import org.junit.Test;

public class LfwDefaultSessionListenerTest {

	@Test
	public void destroyedSessionLogsOutUnlessKicked() throws Exception {
		assertEquals(0, sessionStateAfterInvalidate(true));
		assertEquals(1, sessionStateAfterInvalidate(false));
	}

	/** connectTest's answer for a logged-in session after it is destroyed: 0 still live, 1 logged out. */
	private int sessionStateAfterInvalidate(boolean kick) throws Exception {
		Client c = new Client();
		c.login("demo", "demo");
		HttpSession s = LfwTestServer.session(c);
		// The bean is read before invalidate, after which the session's attributes can no longer
		// be read.
		LoginSessBean bean = (LoginSessBean) s.getAttribute("LOGIN_SESSION_BEAN");
		if (kick)
			s.setAttribute("iskick", Boolean.TRUE);
		s.invalidate();
		return SFServiceFacility.getSMVerifyService().connectTest("design", bean.getSID());
	}
}
