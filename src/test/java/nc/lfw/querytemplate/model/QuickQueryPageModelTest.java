/*
 * Logs in, opens the quick query page for LW01 and the DemoBillHead entity, and reads its PageMeta
 * from the session's map by the page's unique id. The form must hold the conditions in order with
 * their editors, the status combo its enum items, the currency reference reading corpds, and the
 * quick query dataset's first row the default currency 0001.
 */
package nc.lfw.querytemplate.model;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import nc.lfw.LfwTestServer;
import nc.lfw.LfwTestServer.Client;
import nc.lfw.core.comp.FormComp;
import nc.lfw.core.comp.FormElement;
import nc.lfw.core.comp.combodata.CombItem;
import nc.lfw.core.page.PageMeta;
import nc.lfw.data.Dataset;

import org.junit.Test;

public class QuickQueryPageModelTest {

	@Test
	public void quickQueryFormHoldsTheDefaultFixedAndMustConditions() throws Exception {
		Client c = new Client();
		c.login("demo", "demo");
		String page = c.get("/core/quickquery.jsp?pageId=quickquery&p_pageId=LW01&beanname=lfwdemo.DemoBillHead");
		String id = page.replaceAll("(?s).*window.pageUniqueId = \"([^\"]*)\".*", "$1");
		PageMeta pm = ((Map<String, PageMeta>) LfwTestServer.session(c).getAttribute("PAGEMETA_MAP_KEY")).get(id);
		String form = "";
		for (FormElement e : ((FormComp) pm.getViewComponents().getComponentById("quick_query_form")).getElementList())
			form += e.getId() + ":" + e.getEditorType() + ":" + e.getDataType() + " ";
		// Reference and combo elements carry no data type, so null prints.
		assertEquals("vbillcode:StringText:String dbilldate:DateText:UFDate pk_currtype:Reference:null vbillstatus:ComboBox:null ", form);
		Dataset ds = pm.getViewModel().getDataset(QuickQueryPageModel.QUICK_QUERY_DS);
		assertEquals("UFDate", ds.getFieldSet().getField("dbilldate").getDataType());
		String items = "";
		for (CombItem item : pm.getViewModel().getComboDataById("vbillstatus_combo").getAllCombItems())
			items += item.getValue() + item.getI18nName() + " ";
		assertEquals("8自由 3提交 2审批中 1审批通过 0审批不通过 ", items);
		assertEquals("corpds", pm.getViewModel().getRefNodeById("币种_refNode").getReadDs());
		assertEquals("0001", ds.getRowSet().getRow(0).getValue(ds.getFieldSet().nameToIndex("pk_currtype")));
	}
}
