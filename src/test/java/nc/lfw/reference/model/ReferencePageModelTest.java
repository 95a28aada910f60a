/*
 * Opens grid, tree and grid-tree reference pages as demo, built from the reference's model with
 * fromNc=y, and one configured grid page from the public pool. Record values are checked in the
 * HTML, and structure through the PageMeta kept for each page id: dataset fields, grid columns and
 * buttons, the recursive tree level and the tree-to-grid relation.
 */
package nc.lfw.reference.model;

import static nc.lfw.reference.processor.BillTemplateReferenceProcessorTest.demo;
import static nc.lfw.reference.processor.BillTemplateReferenceProcessorTest.open;
import static nc.lfw.reference.processor.BillTemplateReferenceProcessorTest.page;
import static nc.lfw.reference.processor.BillTemplateReferenceProcessorTest.query;
import static nc.lfw.reference.processor.BillTemplateReferenceProcessorTest.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import nc.lfw.LfwTestServer.Client;
import nc.lfw.core.comp.GridColumn;
import nc.lfw.core.comp.GridComp;
import nc.lfw.core.comp.IGridColumn;
import nc.lfw.core.comp.RecursiveTreeLevel;
import nc.lfw.core.comp.TreeViewComp;
import nc.lfw.core.page.PageMeta;
import nc.lfw.data.Dataset;
import nc.lfw.data.DatasetRelation;

import org.junit.Test;

/** Reference pages: from the reference's model (fromNc=y) and from the public page pool. */
public class ReferencePageModelTest {

	/**
	 * Field ids in field-set order, comma-joined without a leading comma.
	 */
	private static String ids(Dataset ds) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ds.getFieldSet().getFieldCount(); i++)
			sb.append(i == 0 ? "" : ",").append(ds.getFieldSet().getField(i).getId());
		return sb.toString();
	}

	/**
	 * Checks the grid's bound fields in column order, multi-select, and the OK, cancel, refresh
	 * and locate components.
	 */
	private static void assertGridPage(PageMeta pm, String columns) {
		GridComp grid = (GridComp) pm.getViewComponents().getComponentById("refgrid");
		StringBuilder sb = new StringBuilder();
		for (IGridColumn col : grid.getColumnList())
			sb.append(sb.length() == 0 ? "" : ",").append(((GridColumn) col).getField());
		assertEquals(columns, sb.toString());
		assertTrue(grid.isMultiSelect());
		for (String id : new String[] { "okbt", "cancelbt", "refreshBtn", "referenceLocateTextComp" })
			assertNotNull(id, pm.getViewComponents().getComponentById(id));
	}

	@Test
	public void gridReferencePage() throws Exception {
		Client c = demo();
		String html = open(c, "refgrid.jsp", "ref", "g1", "币种", "&fromNc=y&multiSel=true");
		assertEquals(200, c.status);
		assertEquals("CNY,EUR,USD", values(html, "currtypecode"));
		PageMeta pm = page(c, "g1");
		// pk_currtype is in the dataset but not among the grid columns.
		assertEquals("currtypecode,currtypename,currtypesign,pk_currtype", ids(pm.getViewModel().getDataset("masterDs")));
		assertGridPage(pm, "currtypecode,currtypename,currtypesign");
	}

	@Test
	public void treeAndGridTreeReferencePages() throws Exception {
		Client c = demo();
		String html = open(c, "reftree.jsp", "ref", "t1", "地区分类", "&fromNc=y");
		assertEquals("01,0101,0102,02,0201", values(html, "areaclcode"));
		assertEquals("AREA01,AREA01,AREA02", values(html, "pk_fatherarea"));
		RecursiveTreeLevel level = (RecursiveTreeLevel) ((TreeViewComp) page(c, "t1").getViewComponents().getComponentById("reftree")).getTopLevel();
		// The tree nests by pk_areacl, with pk_fatherarea as the parent key.
		assertEquals("pk_areacl/pk_fatherarea", level.getRecursiveKeyField() + "/" + level.getRecursivePKeyField());

		html = open(c, "refgridtree.jsp", "ref", "gt1", "存货档案", "&fromNc=y");
		assertEquals("01,0101,02", values(html, "invclasscode"));
		// No items are listed on opening; the query below supplies them.
		assertEquals("", values(html, "invcode"));
		DatasetRelation rel = page(c, "gt1").getViewModel().getDsrelations().getDsRelation("masterDs_tree", "masterDs");
		assertEquals("pk_invcl/pk_invcl", rel.getMasterKeyField() + "/" + rel.getDetailForeignKey());
		// The class key INVCL02 as query parameter selects its two items, and the extra condition
		// narrows them to one.
		String p = "<param name=\"query_param_values\" value=\"INVCL02\"/>";
		assertEquals("020001,020002", values(query(c, "gt1", "存货档案", "masterDs", p, null), "invcode"));
		assertEquals("020001", values(query(c, "gt1", "存货档案", "masterDs", p, "invspec = '5kW'"), "invcode"));
	}

	@Test
	public void configuredReferencePageFromThePublicPool() throws Exception {
		Client c = demo();
		// Without fromNc the page comes from the pool's pagemeta, and multiSel=1 still yields a
		// multi-select grid.
		String html = open(c, "refgrid.jsp", "reference.currtype.pagemeta", "p1", "币种", "&multiSel=1");
		assertEquals(200, c.status);
		assertEquals("CNY,EUR,USD", values(html, "currtypecode"));
		assertGridPage(page(c, "p1"), "currtypecode,currtypename,currtypesign");
	}
}
