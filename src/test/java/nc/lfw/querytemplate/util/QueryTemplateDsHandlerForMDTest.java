/*
 * Loads the pooled query.pagemeta datasets through QueryTemplateDsHandlerForMD for the
 * DemoBillHead entity, once filtered by its template and once without. With the template the
 * fields carry their labels, the conditions are the template's four and the saved query is FAV01;
 * without it the fields begin with the entity's key and corp.
 */
package nc.lfw.querytemplate.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.manager.PageMetaManager;
import nc.lfw.data.Dataset;
import nc.lfw.data.Row;
import nc.lfw.querytemplate.DemoRequest;

import org.junit.Test;

public class QueryTemplateDsHandlerForMDTest {

	@Test
	public void conditionsComeFromTheEntityFilteredAndLabelledByTheTemplate() {
		DemoRequest.open("otherPageUniqueId", "P1");
		assertEquals("vbillcode:单据号:2 dbilldate:单据日期:0 pk_currtype:币种:2 nsummny:单据金额:3 vbillstatus:单据状态:1 | vbillcode dbilldate pk_currtype vbillstatus | FAV01", load(true));
		assertTrue(load(false).startsWith("pk_bill:主键:3 pk_corp:公司:3 vbillcode:单据号:2 "));
	}

	private static String load(boolean fromTemplate) {
		PageMeta pm = PageMetaManager.getInstance().getPageMetaFromPool("query.pagemeta");
		Dataset[] ds = { pm.getViewModel().getDataset("queryDataset"), pm.getViewModel().getDataset("queryConditionDataset"),
				pm.getViewModel().getDataset("queryConditionTreeDataset"), pm.getViewModel().getDataset("savedQueryCondition") };
		new QueryTemplateDsHandlerForMD("lfwdemo.DemoBillHead", fromTemplate).loadDataset(ds[0], ds[1], ds[2], ds[3]);
		String s = "";
		// Each field prints as column 0, the label in column 1 and the value in column 10.
		for (Row row : ds[0].getRowSet().getRows())
			s += row.getValue(0) + ":" + row.getValue(1) + ":" + row.getValue(10) + " ";
		s += "|";
		for (Row row : ds[1].getRowSet().getRows())
			s += " " + row.getValue(0);
		return s + " | " + ds[3].getRowSet().getRow(0).getValue(1);
	}
}
