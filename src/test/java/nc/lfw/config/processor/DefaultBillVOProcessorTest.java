/*
 * Tests the lfwvoorder page with a client that logs in before each test. openPage() keeps the page
 * html and its unique id, which ajax() sends with every query or save. query() reads the first
 * column of the first row through BaseDAO, with one bound parameter.
 */
package nc.lfw.config.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.bs.dao.BaseDAO;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.ColumnProcessor;
import nc.lfw.LfwTestServer.Client;

import org.junit.Before;
import org.junit.Test;

/** The value-object page /html/nodes/lfwvoorder, whose processor is DefaultBillVOProcessor. */
public class DefaultBillVOProcessorTest {
	private Client c = new Client();
	private String page;
	private String pageUniqueId;

	@Before
	public void openPage() throws Exception {
		c.login("demo", "demo");
		page = c.page("/core/page.jsp?pageId=lfwvoorder");
		Matcher m = Pattern.compile("pageUniqueId = \"([^\"]+)").matcher(page);
		// The result of find() is not checked; if the id is missing, group() throws
		// IllegalStateException.
		m.find();
		pageUniqueId = m.group(1);
	}

	@Test
	public void queryFillsEachDatasetByItsClassAndTheBodyByTheHeadKey() throws Exception {
		assertTrue(page, page.contains("LWO05") && !page.contains("LWO0101"));
		String reply = ajax("query", "<dataset id=\"itemDs\"><param name=\"query_param_keys\" value=\"pk_order\"/>"
				+ "<param name=\"query_param_values\" value=\"LWO01\"/></dataset>");
		assertTrue(reply, reply.contains("<success>true</success>") && reply.contains(">钢板<") && reply.contains(">螺栓<"));
		// Splitting on "<record " yields one more piece than there are records, so 3 means two
		// lines.
		assertEquals(3, reply.split("<record ").length);
	}

	@Test
	public void saveWritesRowsByTheirStateAndAnswersTheirKeys() throws Exception {
		// Both records have state 2, so the save inserts order SO901 with one line, and the answer
		// must carry both generated keys.
		String reply = ajax("save", "<x><dataset id=\"orderDs\"><records><record id=\"h\" state=\"2\"><field id=\"vordercode\">SO901</field>"
				+ "</record></records></dataset><dataset id=\"itemDs\"><records><record id=\"g\" state=\"2\"><field id=\"vinvname\">Gear</field>"
				+ "</record></records></dataset></x>");
		String pk = (String) query("select pk_order from lfw_demo_order where vordercode = ?", "SO901");
		String gear = (String) query("select pk_order_b from lfw_demo_order_b where pk_order = ?", pk);
		assertTrue(reply, reply.contains(">" + pk + "<") && reply.contains(">" + gear + "<"));

		// One request updates the head (state 1), deletes the Gear line (state 3) and inserts a
		// Cog line (state 2). The answer then contains the new line's key but not Gear's.
		reply = ajax("save", "<x><dataset id=\"orderDs\"><records><record id=\"h\" state=\"1\"><field id=\"pk_order\">" + pk
				+ "</field><field id=\"vordercode\">SO902</field></record></records></dataset><dataset id=\"itemDs\"><records>"
				+ "<record id=\"g\" state=\"3\"><field id=\"pk_order_b\">" + gear + "</field><field id=\"pk_order\">" + pk + "</field></record>"
				+ "<record id=\"n\" state=\"2\"><field id=\"pk_order\">" + pk + "</field><field id=\"vinvname\">Cog</field></record></records></dataset></x>");
		assertEquals("SO902", query("select vordercode from lfw_demo_order where pk_order = ?", pk));
		assertEquals("Cog", query("select vinvname from lfw_demo_order_b where pk_order = ?", pk));
		assertTrue(reply, reply.contains("<success>true</success>") && !reply.contains(gear)
				&& reply.contains(">" + query("select pk_order_b from lfw_demo_order_b where pk_order = ?", pk) + "<"));
		String cog = (String) query("select pk_order_b from lfw_demo_order_b where pk_order = ?", pk);
		// Both the head and its remaining line are sent with state 3, so their summed counts must
		// be 0.
		reply = ajax("save", "<x><dataset id=\"orderDs\"><records><record id=\"h\" state=\"3\"><field id=\"pk_order\">" + pk
				+ "</field></record></records></dataset><dataset id=\"itemDs\"><records><record id=\"n\" state=\"3\"><field id=\"pk_order_b\">"
				+ cog + "</field><field id=\"pk_order\">" + pk + "</field></record></records></dataset></x>");
		// The type count(*) returns can differ, so each count is read through Number.longValue.
		assertEquals(reply, 0L, ((Number) query("select count(*) from lfw_demo_order where pk_order = ?", pk)).longValue()
				+ ((Number) query("select count(*) from lfw_demo_order_b where pk_order = ?", pk)).longValue());
	}

	private String ajax(String type, String xml) throws Exception {
		return c.post("/core", "pageUniqueId", pageUniqueId, "type", type, "xml", xml);
	}

	private static Object query(String sql, String param) throws Exception {
		SQLParameter p = new SQLParameter();
		p.addParam(param);
		// ColumnProcessor gives the first column of the first row, or null when no row matches.
		return new BaseDAO().executeQuery(sql, p, new ColumnProcessor());
	}
}
