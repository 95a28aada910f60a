/*
 * Logs in as the demo client and loads the list and manage pages of bill type LW01 with explicit
 * controller classes. It checks that each page's script names the expected UI class. It then
 * fetches each page's PageMeta by its unique id and compares the menubar item ids and the presence
 * of the list and card components.
 */
package nc.lfw.billtemplate.controller.deft;

import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.demo;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.ids;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.meta;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import nc.lfw.LfwTestServer.Client;
import nc.lfw.core.comp.MenubarComp;
import nc.lfw.core.page.PageMeta;

import org.junit.Test;

/** The list page (DefaultListController) and the manage page (DefaultManageController) of bill type LW01. */
public class DefaultManageControllerTest {

	@Test
	public void listPageHasOneButtonBarManagePageAListAndACardBar() throws Exception {
		Client c = demo();
		String html = c.page("/core/billlist.jsp?pageId=LW01&ctrl=nc.lfw.billtemplate.controller.deft.DefaultListController");
		assertTrue(html.contains("new ListUI(billController)") && html.contains("list/ListUI.js"));
		PageMeta pm = meta(c, uniqueId(html));
		assertEquals("[10, 0, 32, 7, 3, 5, 8]", ids(((MenubarComp) pm.getViewComponents().getComponentById("menubar1")).getMenuList()));
		// The list page has no second menubar. The manage page below has menubar2 alongside its
		// headTabCard component.
		assertNull(pm.getViewComponents().getComponentById("menubar2"));
		assertNotNull(pm.getViewComponents().getComponentById("headTab_lfw_demo_bill_h_grid"));

		html = c.page("/core/billmanage.jsp?pageId=LW01&ctrl=nc.lfw.billtemplate.controller.deft.DefaultManageController");
		// The manage page is expected to open on the list rather than showing the card first.
		assertTrue(html.contains("new ManageUI(billController)") && html.contains("billController.setShowCardFirst(false);"));
		pm = meta(c, uniqueId(html));
		assertEquals("[1, 3, 32, 5, 8, 30]", ids(((MenubarComp) pm.getViewComponents().getComponentById("menubar1")).getMenuList()));
		assertEquals("[1, 3, 32, 10, 0, 7, 5, 8, 31]", ids(((MenubarComp) pm.getViewComponents().getComponentById("menubar2")).getMenuList()));
		assertNotNull(pm.getViewComponents().getComponentById("headTabCard"));
	}
}
