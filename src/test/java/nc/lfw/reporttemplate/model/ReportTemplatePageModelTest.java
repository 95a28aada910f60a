/*
 * Logs in as demo, opens report page E102 through reporttemplate.jsp with the sale report
 * controller, and checks the PageMeta the session keeps for it: the head, body and tail datasets,
 * the body grid's grouping, the head form's column count and the menubar buttons. It then edits
 * the database through BaseDAO to show that button rights are applied on every open while the
 * built page meta stays as one object in the lfw soft cache under KEY. Only a change of the
 * template's ts makes the next open put a different object there.
 */
package nc.lfw.reporttemplate.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.bs.dao.BaseDAO;
import nc.bs.framework.common.InvocationInfoProxy;
import nc.lfw.LfwTestServer;
import nc.lfw.LfwTestServer.Client;
import nc.lfw.core.LfwCacheManager;
import nc.lfw.core.comp.FormComp;
import nc.lfw.core.comp.GridComp;
import nc.lfw.core.comp.MenuItem;
import nc.lfw.core.comp.MenubarComp;
import nc.lfw.core.page.PageMeta;
import nc.lfw.data.Dataset;
import nc.lfw.data.FieldSet;

import org.junit.Test;

/** The report page E102 built from template RT01 through the start's controller, logged in as demo. */
public class ReportTemplatePageModelTest {
	/**
	 * The soft-cache key the test expects for the page meta: the template code RT01, the page id
	 * E102 and the controller class name joined with no separator after rt_.
	 */
	private static final String KEY = "rt_RT01E102nc.lfw.start.SaleReportController";

	@Test
	public void pageHoldsTheTemplatesDatasetsGridFormAndPermittedButtonsCachedUntilTsChanges() throws Exception {
		Client c = new Client();
		c.login("demo", "demo");
		PageMeta meta = open(c, null);
		assertEquals("begindate,enddate,deptname", fields(meta.getViewModel().getDataset("headDataset")));
		Dataset body = meta.getViewModel().getDataset("bodyDataset");
		assertEquals("deptname,bizdate,invname,nnum,nmny", fields(body));
		assertTrue(body.isLazyLoad());
		assertEquals("Decimal", body.getFieldSet().getField("nmny").getDataType());
		assertEquals("maker", fields(meta.getViewModel().getDataset("tailDataset")));
		assertEquals("deptname", ((GridComp) meta.getViewComponents().getComponentById("bodyGrid")).getGroupColumns());
		assertEquals(Integer.valueOf(3), ((FormComp) meta.getViewComponents().getComponentById("headForm")).getColumnCount());
		assertEquals("查询,打印", buttons(meta));
		InvocationInfoProxy.getInstance().setUserDataSource("design");
		// Kept to compare by identity later: the same object after the button changes, a different
		// one after the ts change.
		Object cached = LfwCacheManager.getSoftCache("lfw").get(KEY);

		BaseDAO dao = new BaseDAO();
		// Deleting this button right takes 打印 off the menubar on the next open; the finally block
		// puts the row back even when the assertion fails, so the later checks and other tests see
		// both buttons again.
		dao.executeUpdate("delete from sm_butnpower where pk_butnpower = 'BP1202'");
		try {
			assertEquals("查询", buttons(open(c, null)));
		} finally {
			dao.executeUpdate("insert into sm_butnpower values ('BP1202', 'R0001', 'F0003', '打印')");
		}
		// Both buttons are back, although the cached page meta checked next was never rebuilt, so
		// the rights are read on each open rather than from the cached object.
		assertEquals("查询,打印", buttons(open(c, null)));
		assertTrue(cached instanceof PageMeta);
		assertSame(cached, LfwCacheManager.getSoftCache("lfw").get(KEY));
		// Moving the template's ts makes the next open report the new ts and store a new page meta
		// under KEY, as assertNotSame then checks.
		dao.executeUpdate("update pub_report_templet set ts = '2024-06-01 00:00:00' where pk_templet = 'RT01'");
		assertEquals("2024-06-01 00:00:00", open(c, null).getTs());
		assertNotSame(cached, LfwCacheManager.getSoftCache("lfw").get(KEY));
	}

	/** Opens the report page (its html in page[0] when given): its page meta as the session keeps it. */
	@SuppressWarnings("unchecked")
	public static PageMeta open(Client c, String[] page) throws Exception {
		// The server writes the page's unique id into the html as pageUniqueId = "..."; only word
		// characters are matched, and the html is the failure message so a page without it is
		// shown.
		String html = c.get("/core/reporttemplate.jsp?pageId=E102&ctrl=nc.lfw.start.SaleReportController");
		Matcher m = Pattern.compile("pageUniqueId = \"(\\w+)\"").matcher(html);
		assertTrue(html, m.find());
		// page is an out-parameter because the method already returns the PageMeta;
		// ReportTemplateDefaultProcessorTest uses it to post against the same page.
		if (page != null)
			page[0] = m.group(1);
		// The session's PAGEMETA_MAP_KEY map goes from page unique id to PageMeta; the unchecked
		// cast is why the annotation is there.
		return ((Map<String, PageMeta>) LfwTestServer.session(c).getAttribute("PAGEMETA_MAP_KEY")).get(m.group(1));
	}

	private static String fields(Dataset ds) {
		FieldSet set = ds.getFieldSet();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < set.getFieldCount(); i++)
			sb.append(i == 0 ? "" : ",").append(set.getField(i).getId());
		return sb.toString();
	}

	private static String buttons(PageMeta meta) {
		StringBuilder sb = new StringBuilder();
		// Button names in the menubar's list order, comma separated.
		for (MenuItem item : ((MenubarComp) meta.getViewComponents().getComponentById("menubar")).getMenuList())
			sb.append(sb.length() == 0 ? "" : ",").append(item.getBtnName());
		return sb.toString();
	}
}
