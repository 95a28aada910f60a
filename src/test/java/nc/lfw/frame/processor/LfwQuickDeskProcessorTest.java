/*
 * Drives the quick desk page through the /core dispatcher in two users' sessions. quickDesk logs a
 * user in and takes the page unique id from the page. call posts a request type with name/value
 * pairs for that page and returns the CDATA text of the reply's content. One test adds, checks,
 * lists and deletes a shortcut and a link. The other sends a message to two users, reads it on
 * each side, removes it with a sign delete for demo, and checks that demo cannot delete a public
 * bulletin.
 */
package nc.lfw.frame.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import nc.lfw.LfwTestServer.Client;

import org.junit.Test;

/** The quick desk core/quickdesk/quickdesk.jsp?pageId=quickdesk: shortcuts, links, messages and receivers. */
public class LfwQuickDeskProcessorTest {

	@Test
	public void shortcutsAndLinksAreStoredListedAndDeleted() throws Exception {
		Client c = new Client();
		String id = quickDesk(c, "demo");
		assertEquals("noexist", call(c, id, "isShortCutExist", "funcId", "F0002"));
		// The reply is the new shortcut's id, which is later passed as deleteId.
		String icon = call(c, id, "insertNewShortCut", "funcId", "F0002", "iconId", "bill.png", "iconText", "演示单");
		assertEquals("exist", call(c, id, "isShortCutExist", "funcId", "F0002"));
		// The reply is the new link's id, which is later passed as deleteId.
		String link = call(c, id, "insertLfwLink", "linkUrl", "http://example.com/", "linkText", "Example");
		String page = c.page("/core/quickdesk/quickdesk.jsp?pageId=quickdesk");
		// The listed shortcut carries the function's page URL, the icon text and the icon name.
		assertTrue(page, page.contains("'/core/billlist.jsp?pageId=LW01&ctrl=nc.lfw.billtemplate.controller.deft.DefaultListController&pageId=E101','演示单',true,'bill.png'"));
		assertTrue(page, page.contains("'http://example.com/','Example'"));
		assertEquals("success", call(c, id, "deleteShortCut", "deleteId", icon));
		assertEquals("success", call(c, id, "deleteLfwLink", "deleteId", link));
		assertEquals("noexist", call(c, id, "isShortCutExist", "funcId", "F0002"));
		// With the link deleted, the page renders no LinkComp at all.
		assertFalse(c.page("/core/quickdesk/quickdesk.jsp?pageId=quickdesk").contains("LinkComp"));
	}

	@Test
	public void aMessageToTwoUsersReachesBothAndSignDeleteRemovesIt() throws Exception {
		Client demo = new Client(), test = new Client();
		String demoId = quickDesk(demo, "demo"), testId = quickDesk(test, "test");
		String page = demo.page("/core/quickdesk/quickdesk.jsp?pageId=quickdesk");
		// The receiver dataset lists R0001 and then both users' codes, in that order.
		assertTrue(page, page.matches("(?s).*receiverDs.*>R0001<.*>U0001<.*>U0002<.*"));
		// The two receiver codes are separated by a semicolon.
		assertEquals("success", call(demo, demoId, "doSendMessage", "isPub", "p2p", "receiversCode", "demo;test", "pri", "1", "title", "Meeting",
				"content", "At ten"));
		String pk = null;
		for (String[] user : new String[][] { { "demo", demoId }, { "test", testId } }) {
			// Each user reads the message through their own session and page id.
			String msgs = call(user[0].equals("demo") ? demo : test, user[1], "getLatestMessageArrayString", "infotype", "notice_alarm", "when", "");
			assertTrue(msgs, msgs.contains("senderCode:'demo',senderName:'演示用户'") && msgs.contains("m_title:'Meeting'"));
			if (pk == null)
				pk = msgs.replaceAll("(?s)^\\[\\{primaryKey:'([^']*)'.*", "$1");
		}
		// msgs 1 together with the captured key removes the message from demo's list.
		assertEquals("success", call(demo, demoId, "doSignDelete", "msgs", "1", "pks", pk));
		assertFalse(call(demo, demoId, "getLatestMessageArrayString", "infotype", "notice_alarm", "when", "").contains("Meeting"));
		// demo has no bulletin right: the public bulletin stays
		assertFalse(call(demo, demoId, "doSignDelete", "msgs", "-1", "pks", "MSG0001").equals("success"));
		assertTrue(call(demo, demoId, "getLatestMessageArrayString", "infotype", "notice_alarm", "when", "").contains("primaryKey:'MSG0001'"));
	}

	private static String quickDesk(Client c, String user) throws Exception {
		c.login(user, user);
		// Everything except the quoted pageUniqueId value is dropped; if the page lacks it, the
		// whole page comes back.
		return c.get("/core/quickdesk/quickdesk.jsp?pageId=quickdesk").replaceAll("(?s).*pageUniqueId = \"([^\"]*)\".*", "$1");
	}

	private static String call(Client c, String id, String type, String... params) throws Exception {
		// Four fixed entries come before the caller's pairs.
		String[] all = new String[params.length + 4];
		all[0] = "pageUniqueId";
		all[1] = id;
		all[2] = "type";
		all[3] = type;
		System.arraycopy(params, 0, all, 4, params.length);
		// The leading .* is greedy, so if a reply has several contents the last one is returned; a
		// reply with none is returned whole.
		return c.post("/core", all).replaceAll("(?s).*<content><!\\[CDATA\\[(.*?)\\]\\]></content>.*", "$1");
	}
}
