/*
 * Builds and caches the PageMeta for a reference (lookup) page. createPageMeta first records
 * request parameters in the client session. In production mode it returns a clone of a cached meta
 * if one exists; otherwise it builds a new meta and stores it. The build runs in a fixed order:
 * datasets, then generated components with OK and Cancel buttons, then the refresh, locate, init
 * and extra commands, and last the page data entry. Subclasses supply the reference type, the
 * refresh command and the locate script, and may override the hooks and reuse the button and
 * column-setting helpers.
 */
package nc.lfw.reference.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.logging.Logger;
import nc.lfw.billtemplate.model.ReferencePageDataHandler;
import nc.lfw.billtemplate.model.ReferencePageModelComboData;
import nc.lfw.core.LfwCacheManager;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.command.CustomerCommand;
import nc.lfw.core.comp.ButtonComp;
import nc.lfw.core.comp.ComboComp;
import nc.lfw.core.comp.GridColumn;
import nc.lfw.core.comp.GridComp;
import nc.lfw.core.comp.IGridColumn;
import nc.lfw.core.comp.LabelComp;
import nc.lfw.core.comp.WebComponent;
import nc.lfw.core.comp.combodata.ComboData;
import nc.lfw.core.comp.text.TextComp;
import nc.lfw.core.event.JsEventHandler;
import nc.lfw.core.model.PageModel;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.ViewComponents;
import nc.lfw.core.page.ViewModel;
import nc.lfw.core.page.manager.CommandManager;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.Row;
import nc.lfw.data.pagedata.PageData;
import nc.lfw.reference.processor.BillTemplateReferenceProcessor;
import nc.lfw.reference.util.LfwRefGenUtil;
import nc.lfw.reference.util.LfwRefUtil;
import nc.lfw.util.StringUtil;
import nc.ui.bd.ref.AbstractRefModel;
import nc.vo.cache.ICache;
import nc.vo.ml.NCLangRes4VoTransl;

public abstract  class AbstractReferencePageModel extends PageModel{
	
	/**refreshCmdId:刷新参照命令的id,默认为refreshCommand*/
	protected String refreshCmdId = "refreshCommand";
	/**
	 * The cache key joins refCode and the page model id with no separator. For example, refCode
	 * "dept" and id "refds...grid" give "$pagemeta_deptrefds...grid".
	 */
	@Override
	protected PageMeta createPageMeta() {
		String pageMetaId=getPageModelId();
		ICache cache=LfwCacheManager.getSoftCache("lfw");
		String refCode=(String) getWebContext().getParameter("userObj");
		// The reference code arrives in the userObj request parameter and is re-encoded before it
		// is used in the session and in the cache key.
		refCode = StringUtil.convertToCorrectEncoding(refCode);
		getClientSession().setAttribute("refCode", refCode, true);
		getClientSession().setAttribute("otherPageUniqueId", getWebContext().getOtherPageUniqueId(), true);
		getClientSession().setAttribute("nodeId", getWebContext().getParameter("nodeId"), true);
		getClientSession().setAttribute("readFields", getWebContext().getParameter("readFields"), true);
		getClientSession().setAttribute("writeFields", getWebContext().getParameter("writeFields"), true);
		String filterSql = (String)getWebContext().getParameter("filterSql");
		getClientSession().setAttribute("filterSql",filterSql, true);
		String usePower = (String)getWebContext().getParameter("usePower");
		// usePower is written to the session only when the parameter is exactly "false". Any other
		// value leaves that session attribute untouched.
		if(usePower != null && usePower.equals("false"))
			getClientSession().setAttribute("usePower","false", true);
		PageMeta meta=null;
		// Only production mode reads the cache. In every other mode the meta is rebuilt on each
		// call, although the rebuilt meta still overwrites the cached entry below.
		if(LfwRuntimeEnvironment.getMode().equals("production"))
		{
			meta=(PageMeta)cache.get("$pagemeta_"+refCode+pageMetaId);
			if(meta!=null){
				Logger.info("从缓存中获取到pagemeta:"+pageMetaId);
				// A clone is returned, so the instance held in the cache is not itself handed to
				// the caller.
				return (PageMeta)meta.clone();
			}
		}
		meta=createPageMeta(pageMetaId,refCode);
		cache.put("$pagemeta_"+refCode+pageMetaId, meta);
		return (PageMeta)meta.clone();
	}
	/********************创建PageMeta模型，统一创建元数据的流程*************************************************************/
	private PageMeta createPageMeta(String pageMetaId,String refCode){
		//解析dsId
		String[] strs=pageMetaId.split("\\.\\.\\.");
		String dsId=strs[0];
		PageMeta meta=new PageMeta();
		meta.setViewModel(new ViewModel());
		meta.setViewComponents(new ViewComponents());
		meta.setProcessor(BillTemplateReferenceProcessor.class.getName());
		// The reference model is found from refCode and wrapped in one LfwRefGenUtil, and that
		// same util is passed to every build step.
		AbstractRefModel refModel = LfwRefUtil.getRefModel(refCode);
		LfwRefGenUtil util = new LfwRefGenUtil(refModel);
		//构造ViewModel
		createViewModel4PageMeta(meta,dsId,util,refCode,refModel);
		//构造界面组件
		createViewComponents4PageMeta(meta,dsId,refCode,util,refModel);
		//构造事件以及命令
		createCommand4PageMeta(meta,refCode,util,refModel);
		//设置PageData
		PageData data=new PageData();
		// The page data is registered under the id "referencePageData" and served by
		// ReferencePageDataHandler.
		data.setId("referencePageData");
		data.setClassName(ReferencePageDataHandler.class.getName());
		meta.getViewModel().addPageData(data);
		return meta;
	}
	/*****************构造ViewMode*******************/
	protected void createViewModel4PageMeta(PageMeta meta,
			String dsId,LfwRefGenUtil util,String refCode,AbstractRefModel refModel) {
		Dataset[] dss = util.getDataset(dsId);
		for(int i = 0; i < dss.length; i++) 
			meta.getViewModel().addDataset(dss[i]);
	}
	/*****************构造组件******************/
	protected void createViewComponents4PageMeta(PageMeta meta,
			String dsId,String refCode,LfwRefGenUtil util,AbstractRefModel refModel) {
		WebComponent[] comps = util.getComponent(dsId);
		for(WebComponent comp : comps)
			meta.getViewComponents().addComponent(comp);
		//确定按钮
		ButtonComp okBtn = createButtonComp("okbt", "60", "left", 
				NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractReferencePageModel-000000"),
				"common.reference.ReferenceOk", null,null);
		//取消按钮
		ButtonComp cancelbt = createButtonComp("cancelbt", "60", "left", 
				NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractReferencePageModel-000001"),
					"common.reference.ReferenceCancel",null,null);
		meta.getViewComponents().addComponent(okBtn);
		meta.getViewComponents().addComponent(cancelbt);
		//将对确定、取消按钮的动作转换为对平台命令ReferenceOk、或ReferenceCancel的调用
		meta.getViewComponents().addCommand(CommandManager.getInstance().getCommand("common.reference.ReferenceOk"));
		meta.getViewComponents().addCommand(CommandManager.getInstance().getCommand("common.reference.ReferenceCancel"));
	}
	/*****************构造命令******************/
	private void createCommand4PageMeta(PageMeta meta,
			String refCode,LfwRefGenUtil util,AbstractRefModel refModel) {
		//创建刷新按钮
		createRefreshButton(meta);
		//创建刷新命令
		createRefreshCommand(meta);
		//创建定位组件
		TextComp locateComp = createLocateComponent(meta);
		// The same locate script is attached twice with separate handler objects, so leaving the
		// field and pressing Enter run the same query.
		JsEventHandler handler = new JsEventHandler();
		String queryScript = createLocateCmdStr(meta);
		handler.setName("onblur");
		handler.setScript(queryScript);
		locateComp.addEventHandler(handler);
		handler = new JsEventHandler();
		handler.setName("onenter");
		handler.setScript(queryScript);
		locateComp.addEventHandler(handler);
		//可以添加ReferencePageInit命令,以适应加载完成后需要进行某些数据加载或参照维护功能等
		createAfterPageInitCmd(meta);
		//创建其他按钮组件及其命令
		createOtherCompAndCmd(meta,refCode);
	}
	/*创建刷新按钮*/
	protected void createRefreshButton(PageMeta meta){
		// The button is right-aligned and styled with the "refbtn" class, and it fires the command
		// named by refreshCmdId.
		ButtonComp refreshBtn = createButtonComp("refreshBtn", "50", "right",
				NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractReferencePageModel-000002"),refreshCmdId,
				"/lfw/frame/themes/ncclassic/images/reference/refresh.gif","refbtn");
		meta.getViewComponents().addComponent(refreshBtn);
	}
	/*创建定位组件*/
	protected TextComp createLocateComponent(PageMeta meta){
		Map<String, Object> map = new HashMap<String, Object>();
		LfwRuntimeEnvironment.setUserObj(map);
		ComboData comboData = new ReferencePageModelComboData();
		comboData.setId("ReferenceCombData");
		meta.getViewModel().addComboData(comboData);
		ComboComp comboCmp = new ComboComp();
		comboCmp.setId("referenceCombComp");
		comboCmp.setRefComboData("ReferenceCombData");
		comboCmp.setWidth("80");
		comboCmp.setTop("5");
		meta.getViewComponents().addComponent(comboCmp);
		TextComp textComp = new TextComp();
		textComp.setId("referenceLocateTextComp");
		textComp.setEditorType("StringText");
		meta.getViewComponents().addComponent(textComp);
		LabelComp posiLabel = new LabelComp();
		posiLabel.setId("posiLable");
		posiLabel.setText(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractReferencePageModel-000003"));
		meta.getViewComponents().addComponent(posiLabel);
		return textComp;
	}
	/**
	 * 0(表格参照)，1(树种类参照)，2(表格树参照),由具体的子类覆写
	 */
	public	abstract int getReferenceType();
	/**
	 * 生成刷新命令，由子类实现各自的命令
	 * */
	protected abstract void createRefreshCommand(PageMeta meta);
	/**
	 * 生成定位命令，由子类实现各自的命令
	 * */
	protected abstract String createLocateCmdStr(PageMeta meta);
	/**
	 * 生成参照初始化命令，由子类实现各自的命令
	 * */
	protected void createAfterPageInitCmd(PageMeta meta){
		
	}
	/**
	 * 生成其他的按钮组件及其命令，由子类实现
	 * */ 
	protected void createOtherCompAndCmd(PageMeta meta,String refCode){
		//可以创建其他按钮组件及其命令
	}
	/*******************各种创建命令或组件的辅助方法***************************************************/
	/**获得表格Id，用来创建表格组件和表格按钮****/
	protected String getGridDatasetId(PageMeta meta){
		String dsId=null;
		if(getReferenceType()==0||getReferenceType()==1)
			dsId=meta.getViewModel().getDatasetMap().keySet().toArray(new String[0])[0];
		else if(getReferenceType()==2)
		{
			Map<String, Dataset> map=meta.getViewModel().getDatasetMap();
			String dsIds=null;
			Iterator<String> dsIdIter=map.keySet().iterator();
			while(dsIdIter.hasNext()){
				dsIds=dsIdIter.next();
				if(dsIds.endsWith("_tree"))
					continue;
				dsId=dsIds;
				break;
			}
		}
		return dsId;
	}
	/**
	 * 创建参照按钮
	 */
	protected ButtonComp createButtonComp(String id,String width,
			String align,String text,String command,String refImg,String className){
		ButtonComp btn = new ButtonComp(id);
		btn.setWidth(width);
		btn.setAlign(align);
		btn.setText(text);
		btn.setCommand(command);
		if(refImg != null && !refImg.equals(""))
			btn.setRefImg(refImg);
		if(className != null && !className.equals(""))
			btn.setClassName(className);
		return btn;
	}
	
	/**
	 *创建列设置组件，包括按钮、命令以及数据模型等
	 * */
	protected void createMaintenanceCompAndCmd(PageMeta meta,String refCode){
		//1.创建右键维护按钮和命令
		createMaintenance(meta,refCode);
		//2.创建确定按钮和逻辑
		StringBuffer sbuf = new StringBuffer();//将列设置组件的选择项作为表格的显示项
		// The script reads cell 0 of each selected row because colId is the first field added to
		// MaintenanceDs. Those column ids become the only columns shown in refgrid, and then the
		// settings panel is hidden.
		sbuf.append("var selRows = getDataset('MaintenanceDs').getSelectedRows(-1);\n")
			.append("if(selRows != null) {\n")
			.append("   var selHeaders = new Array();\n")
			.append("   for(var i = 0; i < selRows.length; i++)\n")
			.append("   \tselHeaders.push(selRows[i].getCellValue(0));\n")
			.append("   getComponent('refgrid').setShowColumns(selHeaders);\n")
			.append("}")
			.append("getComponent('MaintenanceSetting').hide()\n");
		//初始化命令id
		String cmdId = "okForMaintenanceCmd";
		CustomerCommand okForMaintenanceCmd = new CustomerCommand();
		okForMaintenanceCmd.setId(cmdId);
		okForMaintenanceCmd.setAction(sbuf.toString());
		meta.getViewComponents().addCommand(okForMaintenanceCmd);
		
		//初始化按钮
		ButtonComp okBtn = createButtonComp("okBtnForMaintenance", "50",
				"center", NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractReferencePageModel-000000"),
				cmdId, "", "");
		meta.getViewComponents().addComponent(okBtn);
		//3.创建关闭按钮和逻辑
		//初始化命令id
		cmdId = "closeForMaitenanceCmd";
		CustomerCommand closeForMaintenanceCmd = new CustomerCommand();
		closeForMaintenanceCmd.setId(cmdId);
		closeForMaintenanceCmd.setAction("getComponent('MaintenanceSetting').hide()");
		meta.getViewComponents().addCommand(closeForMaintenanceCmd);	
		//初始化按钮
		ButtonComp closeBtn = createButtonComp("closeBtnForMaintenance", "50",
				"center", NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractReferencePageModel-000004"),
				cmdId, "", "");
		meta.getViewComponents().addComponent(closeBtn);
		
		//设置列设置的datasets
		Dataset ds = new Dataset();
		ds.setId("MaintenanceDs");
		Field idField = new Field();
		idField.setI18nName(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractReferencePageModel-000005"));
		idField.setDataType("String");
		idField.setId("colId");
		ds.getFieldSet().addField(idField);
		Field nameField = new Field();
		nameField.setI18nName(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractReferencePageModel-000006"));
		nameField.setDataType("String");
		nameField.setId("colName");
		ds.getFieldSet().addField(nameField);
		//生成打开列设置按钮之后的数据，所有表格列都显示在列设置界面中
		GridComp refGrid = (GridComp)meta.getViewComponents().getComponentById("refgrid");
		List<IGridColumn> headers = refGrid.getColumnList();
		Row row = null;
		if(headers != null){
			for(IGridColumn header : headers){
				// Each grid column becomes one row: index 0 holds the column's field (colId) and
				// index 1 its display name (colName), matching the order in which the fields were
				// added. A null column list leaves the dataset empty.
				row = ds.getEmptyRowAndAddToDs();
				row.setString(0, ((GridColumn)header).getField());
				row.setString(1, ((GridColumn)header).getI18nName());
			}
		}
		meta.getViewModel().addDataset(ds);
		//创建列设置grid
		//id列
		GridColumn idCol = new GridColumn();
		idCol.setField(idField.getId());
		idCol.setId(idField.getId());
		idCol.setI18nName(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractReferencePageModel-000007"));
		idCol.setVisible(false);
		idCol.setDataType("String");
		//name列
		GridColumn nameCol = new GridColumn();
		nameCol.setField(nameField.getId());
		nameCol.setId(nameField.getId());
		nameCol.setI18nName(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractReferencePageModel-000008"));
		nameCol.setWidth(100);
		nameCol.setDataType("String");
		nameCol.setVisible(true);
		nameCol.setEditable(false);
		//生成网格
		GridComp grid = new GridComp();
		grid.setDataset("MaintenanceDs");
		grid.addColumn(idCol);
		grid.addColumn(nameCol);
		grid.setEditable(false);
		// Multi-select lets the user choose several columns at once; each selected row becomes one
		// shown column.
		grid.setMultiSelect(true);
		grid.setWidth("180");
		grid.setHeight("100%");
		grid.setId("colSettingGrid");
		meta.getViewComponents().addComponent(grid);
	}
	/**
	 * Registers MAINTENACECMD, whose script shows the 'MaintenanceSetting' component; the
	 * positioning call inside the script is commented out. The command is bound to a right-aligned
	 * "maintenanceButton" styled like the refresh button.
	 */
	protected void createMaintenance(PageMeta meta,String refCode){
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("getComponent('MaintenanceSetting').show();\n")
			.append("/*getComponent('MaintenanceSetting').")
			.append("setPositionByComp(getComponent('referenceLocateTextComp').Div_gen, 'bottom');*/\n")
			.append("var locateComboComp = getComponent('referenceCombComp'); \n");
			
		//初始化命令id
		String cmdId = "MAINTENACECMD";
		CustomerCommand maintenCmd = new CustomerCommand();
		maintenCmd.setId(cmdId);
		maintenCmd.setAction(sbuf.toString());
		meta.getViewComponents().addCommand(maintenCmd);
		
		//创建按钮并添加
		ButtonComp maintenanceComp = createButtonComp("maintenanceButton", "50",
				"right", NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractReferencePageModel-000009"),
				cmdId, "/lfw/frame/themes/ncclassic/images/reference/refcolumn.gif",
				"refbtn");
		meta.getViewComponents().addComponent(maintenanceComp);
	}
}
