/*
 * Checks that the licensed variant of the card page is refused: the request answers 302 to an
 * error page carrying the licence message, and no PageMeta map is stored in the session. It then
 * looks up the single-point proxy service and asks it directly for a licence, expecting an
 * LfwRuntimeException with the same message and no sm_usermodule row for LW01.
 */
package nc.lfw.billtemplate.model;

import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.CARD;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.demo;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import nc.bs.framework.common.NCLocator;
import nc.lfw.LfwTestServer;
import nc.lfw.LfwTestServer.Client;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.itf.ISinglePointProxyService;

import org.junit.Test;

/** The licensed page model and the single-point licence service, which the licence server refuses. */
public class BillTemplatePageModelWithLicenseTest {

	@Test
	public void licensedPageAndSinglePointLicenceAreRefused() throws Exception {
		Client c = demo();
		c.get(CARD + "&template=licensed");
		assertEquals(302, c.status);
		// The Location header holds the full URL; removing everything up to the first "/lfw"
		// leaves a path the client can request.
		String error = c.get(c.headers.get("Location").get(0).replaceFirst("^.*?/lfw", ""));
		assertTrue(error, error.contains("<p>产品达到最大授权数</p>"));
		assertNull(LfwTestServer.session(c).getAttribute("PAGEMETA_MAP_KEY"));

		ISinglePointProxyService service = (ISinglePointProxyService) NCLocator.getInstance().lookup(ISinglePointProxyService.class.getName());
		try {
			service.addLicense("LW01", "U0001", "design", (byte) 2);
			// Reached only if addLicense returns normally instead of throwing.
			fail();
		} catch (LfwRuntimeException e) {
			assertEquals("产品达到最大授权数", e.getMessage());
		}
		assertEquals("[0]", sql("select count(*) from sm_usermodule where fun_code = 'LW01'").toString());
	}
}
