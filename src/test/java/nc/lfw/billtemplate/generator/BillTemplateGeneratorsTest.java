/*
 * Tests how the bill-template generators turn the LW01 demo template into page metadata: dataset
 * fields, combo data, reference nodes, form elements, grid columns and menubars. Most tests open
 * the card page and read its stored PageMeta through card(). One builds the PageMeta directly with
 * generatorPageMeta, passing user-defined items. Two drive MenuBarGenerator with only a
 * controller, so no page or template is loaded for them.
 */
package nc.lfw.billtemplate.generator;

import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.CARD;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.demo;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.ids;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.meta;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.framework.common.NCLocator;
import nc.itf.uap.billtemplate.IBillTemplateQry;
import nc.lfw.LfwTestServer.Client;
import nc.lfw.billtemplate.controller.deft.DefaultCardController;
import nc.lfw.billtemplate.controller.deft.DefaultManageController;
import nc.lfw.billtemplate.util.BillTemplatePageMetaGenerator;
import nc.lfw.billtemplate.vo.LfwButtonVO;
import nc.lfw.core.comp.FormComp;
import nc.lfw.core.comp.FormElement;
import nc.lfw.core.comp.GridColumn;
import nc.lfw.core.comp.GridComp;
import nc.lfw.core.comp.MenuItem;
import nc.lfw.core.comp.MenubarComp;
import nc.lfw.core.comp.combodata.CombItem;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.refnode.RefNode;
import nc.lfw.data.FieldSet;
import nc.lfw.querytemplate.DemoRequest;
import nc.vo.bd.def.DefVO;
import nc.vo.pub.bill.BillOperaterEnvVO;
import nc.vo.pub.bill.BillTempletVO;

import org.junit.Test;

/** Which template items become which fields, combos, form elements and grid columns, and which buttons the bars get. */
public class BillTemplateGeneratorsTest {

	/**
	 * Opens the card page with the demo client and returns the PageMeta kept for that page's
	 * unique id.
	 */
	private static PageMeta card() throws Exception {
		Client c = demo();
		return meta(c, uniqueId(c.get(CARD)));
	}

	@Test
	public void itemsBecomeFieldsOfTheirEntitysDatasetReferencesTwoFieldsEnumerationsCombos() throws Exception {
		PageMeta pm = card();
		FieldSet head = pm.getViewModel().getDataset("lfwdemo_DemoBillHead").getFieldSet();
		// hidden (pk_bill) and tail (vbillstatus) items are head fields too, body items are not
		assertTrue(head.nameToIndex("pk_bill") >= 0 && head.nameToIndex("vbillstatus") >= 0 && head.nameToIndex("crowno") < 0);
		// A reference item yields two fields. The display field pk_currtype_mc sits directly
		// before its key field and reads currtypename from the referenced data.
		assertEquals(head.nameToIndex("pk_currtype") - 1, head.nameToIndex("pk_currtype_mc"));
		assertEquals("currtypename", head.getField("pk_currtype_mc").getField());
		assertEquals("UFDate", head.getField("dbilldate").getDataType());
		List<String> kinds = new ArrayList<String>();
		// The combo id is combo_, the dataset id and the item key; its items keep the
		// enumeration's order as value=name pairs.
		for (CombItem item : pm.getViewModel().getComboDataById("combo_lfwdemo_DemoBillHead_billkind").getAllCombItems())
			kinds.add(item.getValue() + "=" + item.getI18nName());
		assertEquals("[1=普通, 2=加急]", kinds.toString());
		// The reference node's id follows the same pattern. Its user object holds the reference's
		// name, and it writes back into the head dataset.
		RefNode ref = pm.getViewModel().getRefNodeById("refnode_lfwdemo_DemoBillHead_pk_currtype");
		assertEquals("币种", ref.getUserObj());
		assertEquals("lfwdemo_DemoBillHead", ref.getWriteDs());
	}

	@Test
	public void shownItemsBecomeFormElementsHeadAndTailItemsHeadGridColumns() throws Exception {
		PageMeta pm = card();
		List<String> elements = new ArrayList<String>();
		// Elements follow template order. A reference item appears under its _mc display field
		// with a Reference editor.
		for (FormElement e : ((FormComp) pm.getViewComponents().getComponentById("headTab_lfw_demo_bill_h_form")).getElementList())
			elements.add(e.getId() + ":" + e.getEditorType());
		assertEquals("[vbillcode:StringText, dbilldate:DateText, pk_currtype_mc:Reference, billkind:ComboBox, nsummny:DecimalText]",
				elements.toString());
		GridComp grid = (GridComp) pm.getViewComponents().getComponentById("headTab_lfw_demo_bill_h_grid");
		// The column keyed pk_currtype shows the display field rather than the stored key.
		assertEquals("pk_currtype_mc", ((GridColumn) grid.getColumnById("pk_currtype")).getField());
		// The tail item vbillstatus gets a head grid column; the hidden pk_bill gets none at all.
		assertTrue(grid.getColumnById("vbillstatus") != null && grid.getColumnById("pk_bill") == null);
		GridComp body = (GridComp) pm.getViewComponents().getComponentById("bodyTab_lfw_demo_bill_b_grid");
		// Hidden body items still get a column, only an invisible one.
		assertFalse(((GridColumn) body.getColumnById("pk_bill_b")).isVisible());
		// the card page shows the card's columns: crowno is shown in the list only
		assertFalse(((GridColumn) body.getColumnById("crowno")).isVisible());
		assertTrue(((GridColumn) body.getColumnById("nnum")).isSumCol());
	}

	@Test
	public void buttonsFollowTheControllersArraysInTheCallersLanguage() {
		MenuBarGenerator generator = new MenuBarGenerator();
		// The language code picks English names for the buttons. The finally clears it so later
		// tests run with the default language.
		InvocationInfoProxy.getInstance().setLangCode("english");
		try {
			MenubarComp[] bars = (MenubarComp[]) generator.generateElements(null, new DefaultManageController(), 0, null, null);
			assertEquals(2, bars.length);
			// ids lists menu item ids in order; the first bar follows the manage controller's
			// button array.
			assertEquals("[1, 3, 32, 5, 6, 8, 30]", ids(bars[0].getMenuList()));
			assertEquals("menubar2", bars[1].getId());
			// The seventh item of the second bar is the Browse group; its second child binds the
			// PrevRow command.
			MenuItem browse = bars[1].getMenuList().get(6);
			assertEquals("Browse", browse.getI18nName());
			assertEquals("[21, 23, 22, 24]", ids(browse.getChildList()));
			assertEquals("uifactory.commands.PrevRow", browse.getChildList().get(1).getCommand());
		} finally {
			InvocationInfoProxy.getInstance().setLangCode(null);
		}
	}

	@Test
	public void userDefinedItemsNameTheirGridColumnsAndTypeTheirFormElements() throws Exception {
		// The request with pageId LW01 is opened before the template is fetched through the
		// IBillTemplateQry service, which is looked up by interface name.
		DemoRequest.open("pageId", "LW01");
		BillOperaterEnvVO env = new BillOperaterEnvVO();
		env.setBilltype("LW01");
		BillTempletVO vo = ((IBillTemplateQry) NCLocator.getInstance().lookup(IBillTemplateQry.class.getName())).findBillTempletData(env);
		DefVO def = new DefVO();
		def.setType("数字");
		def.setDefname("自定义号");
		// The user-defined items are mapped by dataset id and then by item key; here only the
		// head's vbillcode has one.
		Map<String, Map<String, DefVO>> defs = Collections.singletonMap("lfwdemo_DemoBillHead", Collections.singletonMap("vbillcode", def));
		PageMeta pm = new BillTemplatePageMetaGenerator().generatorPageMeta(new DefaultCardController(), vo, 1, "LW01", defs);
		GridComp grid = (GridComp) pm.getViewComponents().getComponentById("headTab_lfw_demo_bill_h_grid");
		// The definition's name replaces the grid column's label.
		assertEquals("自定义号", ((GridColumn) grid.getColumnById("vbillcode")).getI18nName());
		FormComp form = (FormComp) pm.getViewComponents().getComponentById("headTab_lfw_demo_bill_h_form");
		// The definition's type label gives the form element the data type Integer.
		assertEquals("Integer", form.getElementById("vbillcode").getDataType());
	}

	@Test
	public void aButtonNumberNeitherPresetNorSelfDefinedIsLeftOut() {
		// The anonymous controller asks for buttons 1 and 999 but defines only button 500 itself.
		// 999 is neither preset nor self-defined, so only 1 should remain.
		MenubarComp[] bars = (MenubarComp[]) new MenuBarGenerator().generateElements(null, new DefaultCardController() {
			private static final long serialVersionUID = 1L;

			public int[] getCardButtonAry() {
				return new int[] { 1, 999 };
			}

			public Map<Integer, LfwButtonVO> getCardSelfDefButtonVOs() {
				return Collections.singletonMap(500, new LfwButtonVO());
			}
		}, 1, null, null);
		assertEquals("[1]", ids(bars[0].getMenuList()));
	}
}
