/*
 * Tests the dataset Ajax protocol on the lfwdemoorder page. Before each test a fresh client logs
 * in and opens the page, and its unique id is taken from the session's PAGEMETA_MAP_KEY map.
 * ajax() puts that id and the request type in front of every post. query() reads single database
 * values so the tests can check what the saves actually stored.
 */
package nc.lfw.core;

import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.meta;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import nc.bs.dao.BaseDAO;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.ColumnProcessor;
import nc.lfw.LfwTestServer;
import nc.lfw.LfwTestServer.Client;
import nc.lfw.data.Dataset;
import nc.lfw.data.FieldRelation;
import nc.lfw.data.MatchField;

import org.junit.Before;
import org.junit.Test;

/** The dataset Ajax protocol of LfwCoreController on the configured page /html/nodes/lfwdemoorder. */
public class DefaultDatasetBasedProcessorTest {
	private Client c = new Client();
	private String pageUniqueId;

	@Before
	public void openPage() throws Exception {
		c.login("demo", "demo");
		c.get("/core/page.jsp?pageId=lfwdemoorder");
		// Only one page has been opened in this session, so the map's first key is that page's id.
		pageUniqueId = ((Map<?, ?>) LfwTestServer.session(c).getAttribute("PAGEMETA_MAP_KEY")).keySet().iterator().next().toString();
	}

	@Test
	public void queryAnswersOnePageAndRefusesAnUnknownDataset() throws Exception {
		String reply = ajax("query", "xml", "<dataset id=\"orderDs\" pageindex=\"1\" pagesize=\"2\"/>");
		assertTrue(reply, reply.contains("<success>true</success>"));
		// With five orders and a page size of 2 there are three pages. Index 1 returns LWO03 and
		// LWO04, so indexes count from zero.
		assertTrue(reply, reply.contains("pageindex=\"1\" pagesize=\"2\" recordscount=\"5\" pagecount=\"3\""));
		// Splitting on the record tag gives one piece more than the record count, so 3 means two
		// records.
		assertEquals(3, reply.split("<record ").length);
		assertTrue(reply, reply.contains(">LWO03<") && reply.contains(">LWO04<"));
		reply = ajax("query", "xml", "<dataset id=\"nosuchDs\"/>");
		// An unknown dataset yields failure plus a non-empty message rather than an exception.
		assertTrue(reply, reply.contains("<success>false</success>") && reply.matches("(?s).*<show-message>[^<]+</show-message>.*"));
	}

	@Test
	public void saveWritesAddedChangedAndDeletedRowsMasterFirst() throws Exception {
		// As the checks below show, state 2 rows are inserted and state 1 rows updated. The item
		// row carries no pk_order of its own.
		String reply = ajax("save", "xml", "<x><dataset id=\"orderDs\"><records>"
				+ "<record id=\"a\" state=\"2\"><field id=\"vordercode\">SO900</field><field id=\"pk_currtype\">CUR01</field></record>"
				+ "<record id=\"u\" state=\"1\"><field id=\"pk_order\">LWO02</field><field id=\"vordercode\">SO002</field>"
				+ "<field id=\"pk_currtype\">CUR02</field><field id=\"nmny\">260</field></record></records></dataset>"
				+ "<dataset id=\"itemDs\"><records><record id=\"i\" state=\"2\"><field id=\"vinvname\">Nut</field></record></records></dataset></x>");
		String pk = (String) query("select pk_order from lfw_demo_order where vordercode = ?", "SO900");
		assertTrue(reply, reply.contains("<success>true</success>") && reply.contains(">" + pk + "<"));
		// The item got the new order's key, so the master was saved first and its key passed down.
		assertEquals(pk, query("select pk_order from lfw_demo_order_b where vinvname = ?", "Nut"));
		// The amount is stored with two decimals, so 260 reads back as 260.00.
		assertEquals("260.00", query("select nmny from lfw_demo_order where pk_order = ?", "LWO02").toString());

		// The second save deletes the new order (state 3) and resets LWO02 to 250 in the same
		// request.
		reply = ajax("save", "xml", "<dataset id=\"orderDs\"><records><record id=\"d\" state=\"3\"><field id=\"pk_order\">" + pk
				+ "</field></record><record id=\"u\" state=\"1\"><field id=\"pk_order\">LWO02</field><field id=\"vordercode\">SO002</field>"
				+ "<field id=\"pk_currtype\">CUR02</field><field id=\"nmny\">250</field></record></records></dataset>");
		assertTrue(reply, reply.contains("<success>true</success>") && !reply.contains(pk));
		assertEquals(null, query("select pk_order from lfw_demo_order where pk_order = ?", pk));
		assertEquals("250.00", query("select nmny from lfw_demo_order where pk_order = ?", "LWO02").toString());
	}

	@Test
	public void refEditFormulaReadsTheReferencedColumn() throws Exception {
		// metaPaths names the column to read from the referenced data for pkValue; an unknown key
		// comes back as $NULL$.
		String reply = ajax("doProcessRefEditFormula", "dsId", "orderDs", "metaPaths", "currtypename", "pkValue", "CUR03");
		assertTrue(reply, reply.contains("<content><![CDATA[欧元]]></content>"));
		reply = ajax("doProcessRefEditFormula", "dsId", "orderDs", "metaPaths", "currtypename", "pkValue", "NOSUCH");
		assertTrue(reply, reply.contains("<content><![CDATA[$NULL$]]></content>"));
	}

	@Test
	public void refEditFormulaReadsANumberColumn() throws Exception {
		// Adds a relation to currtypeDs matching on the existing first relation's key field, plus
		// dr to dr. The test relies on this change reaching the dataset the server uses.
		MatchField dr = new MatchField();
		dr.setReadField("dr");
		dr.setWriteField("dr");
		Dataset ds = meta(c, pageUniqueId).getViewModel().getDataset("orderDs");
		FieldRelation rel = new FieldRelation("drRel");
		rel.setRefDataset("currtypeDs");
		rel.setMatchFields(new MatchField[] { ds.getFieldRelations()[0].getMatchFields()[0], dr });
		ds.addFieldRelation(rel);
		String reply = ajax("doProcessRefEditFormula", "dsId", "orderDs", "metaPaths", "dr", "pkValue", "CUR01");
		assertTrue(reply, reply.contains("<content><![CDATA[0]]></content>"));
	}

	@Test
	public void aDatasetWithoutHandlerIsQueriedAndSavedAsItStands() throws Exception {
		// Switches to the lfwtags page, whose userDs is queried and saved without a dataset
		// handler.
		pageUniqueId = uniqueId(c.page("/core/page.jsp?pageId=lfwtags"));
		String reply = ajax("query", "xml", "<dataset id=\"userDs\"/>");
		assertTrue(reply, reply.contains("<success>true</success>"));
		reply = ajax("save", "xml", "<dataset id=\"userDs\"><records><record id=\"a\" state=\"2\"><field id=\"cuserid\">U9</field></record></records></dataset>");
		assertTrue(reply, reply.contains("<success>true</success>"));
	}

	private String ajax(String type, String... params) throws Exception {
		// Four leading slots hold pageUniqueId and type; the caller's name/value pairs follow.
		String[] all = new String[params.length + 4];
		all[0] = "pageUniqueId";
		all[1] = pageUniqueId;
		all[2] = "type";
		all[3] = type;
		System.arraycopy(params, 0, all, 4, params.length);
		return c.post("/core", all);
	}

	/**
	 * Returns the first column of the matching row, or null when no row matches, as the deletion
	 * check relies on.
	 */
	private static Object query(String sql, String param) throws Exception {
		SQLParameter p = new SQLParameter();
		p.addParam(param);
		return new BaseDAO().executeQuery(sql, p, new ColumnProcessor());
	}
}
