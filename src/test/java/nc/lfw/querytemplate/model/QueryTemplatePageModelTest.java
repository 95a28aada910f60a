package nc.lfw.querytemplate.model;

import static org.junit.Assert.assertEquals;

import nc.lfw.core.comp.combodata.CombItem;
import nc.lfw.core.refnode.RefNode;
import nc.lfw.data.Dataset;
import nc.lfw.data.Row;
import nc.lfw.querytemplate.DemoRequest;

import org.junit.Test;

public class QueryTemplatePageModelTest {

	@Test
	public void queryPageOfTheBillNodeHoldsItsTemplatesConditionsAndSavedQueries() {
		DemoRequest.open("pageId", "querytemplate", "otherPageUniqueId", "P1");
		QueryTemplatePageModel m = new QueryTemplatePageModel();
		m.internalInitialize();
		Dataset cond = m.getDatasetById("queryConditionDataset");
		assertEquals("vbillcode dbilldate vbillstatus pk_currtype nsummny ", ids(m.getDatasetById("queryDataset")));
		assertEquals("vbillcode dbilldate vbillstatus pk_currtype ", ids(cond));
		assertEquals(ids(cond), ids(m.getDatasetById("queryConditionTreeDataset")));
		assertEquals("0", cond.getRowSet().getRow("dbilldate").getValue(10));
		Row saved = m.getDatasetById("savedQueryCondition").getRowSet().getRow(0);
		assertEquals("FAV01 This month", saved.getValue(1) + " " + saved.getValue(3));
		String ops = "";
		for (CombItem item : m.getComboDataById("comb_dbilldate").getAllCombItems())
			ops += item.getValue() + " ";
		assertEquals("= <> > >= &lt; &lt;= between ", ops);
		RefNode ref = m.getRefNodeById((String) cond.getRowSet().getRow("pk_currtype").getValue(6));
		assertEquals("币种 reference/refgrid.jsp queryConditionDataset", ref.getUserObj() + " " + ref.getPath() + " " + ref.getWriteDs());
		assertEquals("QT01", m.getClientSession().getAttribute("templateid"));
	}

	static String ids(Dataset ds) {
		String ids = "";
		for (Row row : ds.getRowSet().getRows())
			ids += row.getRowId() + " ";
		return ids;
	}
}
