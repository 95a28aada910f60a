/*
 * Builds a page description (PageMeta) from a bill template VO by running element generators, each
 * obtained from WebElementGeneratorFactory by a class name, in a fixed order: datasets, combo
 * data, ref nodes, tabs, fieldsets, grids, forms, menubars, then dataset relations. Every
 * generator is passed the same PageMeta, which by then already holds what the earlier generators
 * produced. The view components and ref nodes are then adjusted. An afterPageInit script handler
 * that creates the client-side bill controller is added, and a page-data entry is registered. The
 * script reads tab ids from the finished components, so it has to be built after all generators
 * have run.
 */
package nc.lfw.billtemplate.util;

import java.util.Map;

import nc.bs.logging.Logger;
import nc.itf.uap.pf.metadata.IFlowBizItf;
import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.billtemplate.controller.ICardControllerBase;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.controller.IManageControllerBase;
import nc.lfw.billtemplate.controller.IPFControllerBase;
import nc.lfw.billtemplate.model.BillTemplatePageDataHandler;
import nc.lfw.core.comp.FieldsetComp;
import nc.lfw.core.comp.FormComp;
import nc.lfw.core.comp.GridComp;
import nc.lfw.core.comp.MenubarComp;
import nc.lfw.core.comp.TabComp;
import nc.lfw.core.comp.combodata.ComboData;
import nc.lfw.core.event.JsEventHandler;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.ViewComponents;
import nc.lfw.core.page.ViewModel;
import nc.lfw.core.refnode.RefNode;
import nc.lfw.core.util.ConfigurationPageMetaInitUtil;
import nc.lfw.data.Dataset;
import nc.lfw.data.DatasetRelations;
import nc.lfw.data.pagedata.PageData;
import nc.lfw.util.StringUtil;
import nc.md.innerservice.MDQueryService;
import nc.md.model.IAttribute;
import nc.md.model.IBusinessEntity;
import nc.md.model.MetaDataException;
import nc.vo.bd.def.DefVO;
import nc.vo.pub.bill.BillTempletVO;

/**
 * 由BillTempletVO转换成的PageMeta。其中eventHandler中包含特殊处理，用于初始化前台的单据控制器。
 */
public class BillTemplatePageMetaGenerator {

	/**
	 * Returns a new PageMeta assembled from billVO, with ctrl supplying the processor class and
	 * the controller flags used in the script, and billType choosing the branches in
	 * getJsEventHandler (0 needs a manage controller). A null array from any generator just adds
	 * nothing.
	 */
	public PageMeta generatorPageMeta(ILfwBillControllerBase ctrl,
			BillTempletVO billVO, int billType, String funNode,
			Map<String, Map<String, DefVO>> defitemsMap) {
		PageMeta pageMeta = new PageMeta();
		ViewModel viewModel = new ViewModel();
		ViewComponents viewComponents = new ViewComponents();
		pageMeta.setViewModel(viewModel);
		pageMeta.setViewComponents(viewComponents);
		pageMeta.setProcessor(ctrl.getProcessorClazz());
		pageMeta.setFormularBack(true);
		// The template head timestamp is copied into the PageMeta so that BillTemplatePageMetaUtil
		// can compare it with the stored template and decide whether a cached PageMeta is stale.
		String ts = billVO.getHeadVO().getTs().toString();
		if (ts != null && (ts = ts.trim()).length() > 0)
			pageMeta.setTs(ts);

		// The template primary key is kept as the page's user object.
		pageMeta.setUserObject(billVO.getPrimaryKey());
		pageMeta.setCaption(billVO.getHeadVO().getBillTempletCaption());

		IWebElementGenerator datasetGenerator = getDatasetGenetator();
		Dataset[] datasets = (Dataset[]) datasetGenerator.generateElements(
				billVO, ctrl, billType, pageMeta, defitemsMap);
		if (datasets != null) {
			for (Dataset ds : datasets) {
				pageMeta.getViewModel().addDataset(ds);
			}
		}

		IWebElementGenerator comboGenerator = getComboGenerator();

		ComboData[] comboDatas = (ComboData[]) comboGenerator
				.generateElements(billVO, ctrl, billType, pageMeta, defitemsMap);
		if (comboDatas != null) {
			for (ComboData combo : comboDatas) {
				pageMeta.getViewModel().addComboData(combo);
			}
		}

		IWebElementGenerator refNodeGenerator = getRefnodeGenerator();

		RefNode[] nodes = (RefNode[]) refNodeGenerator.generateElements(
				billVO, ctrl, billType, pageMeta, defitemsMap);
		if (nodes != null) {
			for (RefNode node : nodes) {
				pageMeta.getViewModel().addRefNode(node);
			}
		}

		IWebElementGenerator tabGenerator = this.getTabGenerator();
		TabComp[] tabs = (TabComp[]) tabGenerator.generateElements(billVO, ctrl,
				billType, pageMeta, defitemsMap);
		if (tabs != null) {
			for (TabComp tab : tabs) {
				pageMeta.getViewComponents().addComponent(tab);
			}
		}

		IWebElementGenerator fieldsetGenerator = this.getFieldsetGenerator();
		// The fieldset generator is passed null in place of the custom-item map that the other
		// generators receive.
		FieldsetComp[] fieldsets = (FieldsetComp[]) fieldsetGenerator
				.generateElements(billVO, ctrl, billType, pageMeta, null);
		if (fieldsets != null) {
			for (FieldsetComp fieldset : fieldsets) {
				pageMeta.getViewComponents().addComponent(fieldset);
			}
		}

		IWebElementGenerator gridGenerator = this.getGridGenerator();
		GridComp[] grids = (GridComp[]) gridGenerator.generateElements(billVO,
				ctrl, billType, pageMeta, defitemsMap);
		if (grids != null) {
			for (GridComp grid : grids) {
				pageMeta.getViewComponents().addComponent(grid);
			}
		}

		IWebElementGenerator formGenerator = getFormGenerator();
		FormComp[] forms = (FormComp[]) formGenerator.generateElements(billVO,
				ctrl, billType, pageMeta, defitemsMap);
		if (forms != null) {
			for (FormComp form : forms) {
				pageMeta.getViewComponents().addComponent(form);
			}
		}
		
		IWebElementGenerator menuGenerator = getMenubarGenerator();
		MenubarComp[] menus = (MenubarComp[]) menuGenerator.generateElements(billVO,
				ctrl, billType, pageMeta, defitemsMap);
		if(menus != null){
			for (MenubarComp menu : menus) {
				pageMeta.getViewComponents().addComponent(menu);
			}
		}
		
		// Only the first DatasetRelations in the returned array is set on the view model.
		IWebElementGenerator dsRelGenerator = getDsRelationGenerator();
		DatasetRelations[] relations = (DatasetRelations[]) dsRelGenerator.generateElements(billVO, ctrl, billType, pageMeta,defitemsMap);
		if(relations != null){
			pageMeta.getViewModel().setDsrelations(relations[0]);
		}
		
		/**
		 * 调整
		 */
		ConfigurationPageMetaInitUtil.adjustViewComponent(pageMeta.getViewComponents());
		
		// Ref-node adjustment runs after every generator, so it sees the full set of ref nodes.
		ConfigurationPageMetaInitUtil.adjustRefNode(pageMeta.getViewModel());

		// The master dataset id is the metadata class name with each dot replaced by an
		// underscore, so "a.b.c" becomes "a_b_c".
		JsEventHandler eventHandler = getJsEventHandler(billType,
				billVO.getHeadVO().getMetadataclass().replaceAll("\\.", "_"),
				funNode, ctrl, pageMeta);
		pageMeta.addEventHandler(eventHandler);

		// Registers BillTemplatePageDataHandler under the fixed id "billTemplatePageData".
		PageData pageData = new PageData();
		pageData.setId("billTemplatePageData");
		pageData.setClassName(BillTemplatePageDataHandler.class.getName());
		pageMeta.getViewModel().addPageData(pageData);

		return pageMeta;

	}

	private IWebElementGenerator getDsRelationGenerator() {
		return WebElementGeneratorFactory.getGenerator(DatasetRelations.class.getName());
	}

	private IWebElementGenerator getGridGenerator() {

		return WebElementGeneratorFactory.getGenerator(GridComp.class.getName());
	}

	private IWebElementGenerator getFieldsetGenerator() {

		return WebElementGeneratorFactory.getGenerator(FieldsetComp.class
				.getName());
	}

	private IWebElementGenerator getTabGenerator() {

		return WebElementGeneratorFactory.getGenerator(TabComp.class.getName());
	}

	private IWebElementGenerator getRefnodeGenerator() {

		return WebElementGeneratorFactory.getGenerator(RefNode.class.getName());
	}

	private IWebElementGenerator getComboGenerator() {

		return WebElementGeneratorFactory.getGenerator(ComboData.class
				.getName());
	}



	private static IWebElementGenerator getFormGenerator() {

		return WebElementGeneratorFactory.getGenerator(FormComp.class.getName());
	}

	/**
	 * Builds the afterPageInit script as text: it constructs a BillController, wires up the tab,
	 * grid and form ids found in pageMeta, sets the query template type, creates window.billUI
	 * from ctrl.getClientUI(), and for platform controllers adds the edit and approval-status
	 * settings.
	 */
	private static JsEventHandler getJsEventHandler(int type, String masterDs,
			String funNode, ILfwBillControllerBase ctrl, PageMeta pageMeta) {
		JsEventHandler handler = new JsEventHandler();
		handler.setName("afterPageInit");

		StringBuffer buf = new StringBuffer();
		// A controller counts as a platform controller when it implements IPFControllerBase, and
		// this flag is passed as the second constructor argument.
		boolean isPlatForm = ctrl instanceof IPFControllerBase;
		// With masterDs "a_b_c" and a platform controller, the script starts as: var
		// billController = new
		// BillController("a_b_c",true,<pageType>,"<billType>","<funNode>",null, and the last
		// argument is appended below.
		buf.append("var billController = new BillController(\"").append(masterDs).append("\",").append(isPlatForm).append(",")
				.append(ctrl.getPageType()).append(",\"")
				.append(ctrl.getBillType()).append("\",\"").append(funNode)
				.append("\",null,");
		
		// The last constructor argument is an options object for card controllers and the literal
		// null for all others.
		if(ctrl instanceof ICardControllerBase){
			ICardControllerBase cardCtrl = (ICardControllerBase)ctrl;
			buf.append("{");
			// The form position is emitted only for the MULTI_HEAD page type, so other card
			// controllers get an empty {}.
			if(cardCtrl.getPageType() == BillTemplateConst.MULTI_HEAD){//卡片界面中表头表单的位置
				int formPosi = (cardCtrl).getFormPosition();
				buf.append("formPosiForCard:").append(formPosi);
			}
			buf.append("}");
		}else{
			buf.append("null");
		}
		
		buf.append(");\n");
		// These tab ids are fixed strings, and they must match the ids that the tab generator
		// gives its components, because the lookups below use the same ids.
		buf.append("billController.setHeadTab('headTab');\n");
		buf.append("billController.setBodyTab('bodyTab');\n");
		buf.append("billController.setTailTab('tailTab');\n");
		buf.append("billController.setManageTree(").append("'manageTree'").append(");\n");
		
		TabComp headTab = (TabComp) pageMeta.getViewComponents()
				.getComponentById("headTab");
		TabComp bodyTab = (TabComp) pageMeta.getViewComponents()
				.getComponentById("bodyTab");
		TabComp tailTab = (TabComp) pageMeta.getViewComponents()
				.getComponentById("tailTab");

		if (headTab != null) {// head的grid是唯一的。
			// The head grid id is built from the current tab item, so item "main" gives
			// "headTab_main_grid"; each head item gives a form id such as "headTab_main_form".
			String headGridId = headTab.getId() + "_"
					+ headTab.getCurrentItem() + "_grid";
			int size = headTab.getItemList().size();
			String[] heads = new String[headTab.getItemList().size()];
			for (int i = 0; i < size; i++) {
				heads[i] = headTab.getId() + "_"
						+ headTab.getItemList().get(i).getId() + "_form";
			}
			buf.append("billController.setHeadGrid('").append(headGridId)
					.append("');\n");
			buf.append("billController.setHeadForms([")
					.append(StringUtil.mergeScriptArray(heads))
					.append("]);\n");
		}

		// Each body tab item maps to its own grid id, "bodyTab_<item>_grid", and all of them are
		// passed as one array.
		if (bodyTab != null) {// body的grid可以有多个
			int size = bodyTab.getItemList().size();
			String[] bodyGrids = new String[bodyTab.getItemList().size()];
			for (int i = 0; i < size; i++) {
				bodyGrids[i] = bodyTab.getId() + "_"
						+ bodyTab.getItemList().get(i).getId() + "_grid";
			}
			buf.append("billController.setBodyGrids([")
					.append(StringUtil.mergeScriptArray(bodyGrids))
					.append("]);\n");
		}

		// Tail tab items map to form ids of the form "tailTab_<item>_form".
		if (tailTab != null) {
			int size = tailTab.getItemList().size();
			String[] tails = new String[tailTab.getItemList().size()];
			for (int i = 0; i < size; i++) {
				tails[i] = tailTab.getId() + "_"
						+ tailTab.getItemList().get(i).getId() + "_form";
			}
			buf.append("billController.setTailForms([")
					.append(StringUtil.mergeScriptArray(tails))
					.append("]);\n");
		}
		
		// Type 0 means a manage page, and the cast needs ctrl to implement IManageControllerBase
		// here.
		if(type == 0){
			boolean showCardFirst = ((IManageControllerBase)ctrl).showCardFirst();
			buf.append("billController.setShowCardFirst(").append(showCardFirst).append(");\n");
		}
		
		/**
		 * 设置查询模版类型。0：使用元数据模版
		 * 			1：不使用元数据模版。
		 */
		if(ctrl.useMdTemplate()){
			// 0 is emitted when the controller uses the metadata template and 1 when it does not.
			buf.append("billController.setQueryTemplateType(").append("0").append(");\n");
		}else{
			buf.append("billController.setQueryTemplateType(").append("1").append(");\n");
		}
		
		//设置单据界面类。
		buf.append("window.billUI = new ").append(ctrl.getClientUI()).append("(billController);\n");
		
		// The edit-in-going flag and the approval-status field name are emitted only for platform
		// controllers.
		if(isPlatForm){
			IPFControllerBase pfCtrl = (IPFControllerBase)ctrl;
			buf.append("billController.isEditInGoing = ").append(pfCtrl.isEditInGoing()).append(";\n");
			// This finds the master dataset by the underscored id and takes its object-metadata
			// full name to look up the business entity.
			String entityFullName = pageMeta.getViewModel().getDataset(masterDs).getObjMeta();
			try {
				IBusinessEntity entity = MDQueryService.lookupMDQueryService().getBusinessEntityByFullName(entityFullName);
				Map<String, IAttribute> dataMap = entity.getBizInterfaceMapInfo(IFlowBizItf.class.getName());
				// The field name written to the script is taken from the entity's IFlowBizItf
				// mapping for "approvestatus".
				buf.append("billController.billStatusField = '"+dataMap.get("approvestatus").getName()+"';\n");
			} catch (MetaDataException e) {
				// A metadata lookup failure is logged and rethrown unchecked, which aborts
				// building the page.
				Logger.error(e);
				throw new LfwRuntimeException(e);
			}
			
		}

		handler.setScript(buf.toString());
		return handler;
	}

	/**
	 * Protected, so a subclass can supply a different dataset generator.
	 */
	protected IWebElementGenerator getDatasetGenetator() {
		return WebElementGeneratorFactory.getGenerator(Dataset.class.getName());
	}
	
	protected IWebElementGenerator getMenubarGenerator() {
		return WebElementGeneratorFactory.getGenerator(MenubarComp.class.getName());
	}
}
