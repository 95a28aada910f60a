/*
 * Holds the bill card tests and the helpers that other test classes import statically. demo() logs
 * in, uniqueId() scrapes the id the html assigns to window.pageUniqueId, and meta() looks that id
 * up in the session's PAGEMETA_MAP_KEY map, so a page must be requested before its meta is read.
 * sql() runs raw statements on the stub database, both to read state and to change rows that a
 * test restores in a finally block.
 */
package nc.lfw.billtemplate.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.jdbc.framework.StubDatabase;
import nc.lfw.LfwTestServer;
import nc.lfw.LfwTestServer.Client;
import nc.lfw.billtemplate.processor.DefaultBillTemplateProcessorSupportPfTest;
import nc.lfw.core.comp.MenuItem;
import nc.lfw.core.comp.MenubarComp;
import nc.lfw.core.page.PageMeta;
import nc.lfw.data.FieldSet;

import org.junit.Test;

/** Bill pages of the template of bill type LW01, built by the plain BillTemplatePageModel for demo. */
public class BillTemplatePageModelTest {
	/**
	 * Card page URL with the default card controller; other tests append query parameters to it,
	 * such as template=licensed.
	 */
	public static final String CARD = "/core/billcard.jsp?pageId=LW01&ctrl=nc.lfw.billtemplate.controller.deft.DefaultCardController";

	/** A client logged in as demo. */
	public static Client demo() throws Exception {
		Client c = new Client();
		c.login("demo", "demo");
		return c;
	}

	/** The unique id of the page the html is. */
	public static String uniqueId(String html) {
		// The group captures everything up to the closing quote, and the unescaped dot in the
		// pattern matches any character. If the page lacks the assignment, the assertion fails
		// with the whole html as its message.
		Matcher m = Pattern.compile("window.pageUniqueId = \"([^\"]*)\"").matcher(html);
		assertTrue(html, m.find());
		return m.group(1);
	}

	/** The PageMeta the session keeps for the page. */
	@SuppressWarnings("unchecked")
	public static PageMeta meta(Client c, String uniqueId) {
		// Gives null for an id the map does not hold. The cast is unchecked because the session
		// stores the attribute untyped.
		return ((Map<String, PageMeta>) LfwTestServer.session(c).getAttribute("PAGEMETA_MAP_KEY")).get(uniqueId);
	}

	/** The first column of the rows the SQL selects, as text. */
	public static List<String> sql(String sql, String... params) throws Exception {
		Connection con = StubDatabase.getConnection();
		// The finally block closes the connection even when preparing or executing the statement
		// throws.
		try {
			PreparedStatement st = con.prepareStatement(sql);
			for (int i = 0; i < params.length; i++)
				st.setString(i + 1, params[i]);
			List<String> list = new ArrayList<String>();
			// execute() returns false for update, insert and delete, so those calls return an
			// empty list. A select gives one string per row, in the order the database returns
			// them.
			if (st.execute())
				for (ResultSet rs = st.getResultSet(); rs.next();)
					list.add(rs.getString(1));
			return list;
		} finally {
			con.close();
		}
	}

	/**
	 * Joins the item ids as "[a, b]" through List.toString, so a test can compare a whole ordered
	 * menu in one string.
	 */
	public static String ids(List<MenuItem> items) {
		List<String> ids = new ArrayList<String>();
		for (MenuItem item : items)
			ids.add(item.getId());
		return ids.toString();
	}

	@Test
	public void cardPageHoldsTheTemplatesDatasetsComponentsAndPermittedButtons() throws Exception {
		Client c = demo();
		// The workflow controller's page includes this script; its absence from the default card
		// below shows the script comes with the controller, not with the template.
		assertTrue(c.get(DefaultBillTemplateProcessorSupportPfTest.PF).contains("/PFBillEventHandler.js"));
		String html = c.page(CARD);
		assertFalse(html.contains("/PFBillEventHandler.js"));
		assertTrue(html.contains("new BillController(\"lfwdemo_DemoBillHead\",false,2,\"LW01\",\"LW01\"") && html.contains("new CardUI("));
		PageMeta pm = meta(c, uniqueId(html));
		assertNotNull(pm.getViewModel().getDataset("lfwdemo_DemoBillBody"));
		FieldSet head = pm.getViewModel().getDataset("lfwdemo_DemoBillHead").getFieldSet();
		assertEquals("pk_currtype", head.getField("pk_currtype_mc").getPropertyValueByName("refKey"));
		assertNotNull(pm.getViewModel().getComboDataById("combo_lfwdemo_DemoBillHead_billkind"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), head.getField("dbilldate").getDefaultValue().toString());
		for (String id : new String[] { "headTab", "bodyTab", "tailTab", "headTab_lfw_demo_bill_h_form", "bodyTab_lfw_demo_bill_b_grid" })
			assertNotNull(id, pm.getViewComponents().getComponentById(id));
		// the demo role's button power on node LW01 leaves out browse (20), print (6) and three of the line buttons
		List<MenuItem> items = ((MenubarComp) pm.getViewComponents().getComponentById("menubar1")).getMenuList();
		// The sixth item (index 5) is the one with children, checked on the next line.
		assertEquals("[1, 0, 32, 7, 3, 10, 5, 8]", ids(items));
		assertEquals("[11, 12]", ids(items.get(5).getChildList()));
		assertNotNull(pm.getViewComponents().getCommandById("uifactory.commands.AddLine"));
	}

	@Test
	public void aSecondRequestReusesTheCachedPageUntilTheTemplatesTsChanges() throws Exception {
		Client c = demo();
		String caption = meta(c, uniqueId(c.get(CARD))).getCaption();
		String where = " where pk_billtemplet = ?", pk = "LWT0000000000000001";
		// The original ts is kept so the finally block can restore it along with the caption.
		String ts = sql("select ts from pub_billtemplet" + where, pk).get(0);
		try {
			sql("update pub_billtemplet set bill_templetcaption = 'Demo'" + where, pk);
			// Changing only the caption leaves ts as it was, so the cached page with the old
			// caption comes back.
			assertEquals(caption, meta(c, uniqueId(c.get(CARD))).getCaption());
			// A new ts marks the cached page as stale, so the next request rebuilds it and picks
			// up both the "Demo" caption and the new ts.
			sql("update pub_billtemplet set ts = '2030-01-01 00:00:00'" + where, pk);
			PageMeta pm = meta(c, uniqueId(c.get(CARD)));
			assertEquals("Demo", pm.getCaption());
			assertEquals("2030-01-01 00:00:00", pm.getTs());
		} finally {
			// Parameters bind in the order caption, ts, pk, matching the three '?' in the
			// statement.
			sql("update pub_billtemplet set bill_templetcaption = ?, ts = ?" + where, caption, ts, pk);
		}
	}
}
