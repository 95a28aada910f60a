/*
 * Page model for bill template pages that builds the page meta and then adjusts it for the current
 * controller. createPageMeta first resolves the node key through initNodeMenuItems, which also
 * fills nodeMenuList; initNodeKeyButton later reads that list to hang node-key entries under a
 * menu button. initPageMetaStruct runs processPageMeta in a fixed order: button-power trimming of
 * the menubars, then tree registration and node-key button setup, then display precision on head
 * and body fields found through the headTab and bodyTab components.
 */
package nc.lfw.billtemplate.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.logging.Logger;
import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.controller.IManageControllerBase;
import nc.lfw.billtemplate.controller.ITreeControllerBase;
import nc.lfw.billtemplate.util.BillTemplatePageMetaUtil;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.comp.FormComp;
import nc.lfw.core.comp.FormElement;
import nc.lfw.core.comp.GridColumn;
import nc.lfw.core.comp.GridComp;
import nc.lfw.core.comp.IGridColumn;
import nc.lfw.core.comp.MenuItem;
import nc.lfw.core.comp.MenubarComp;
import nc.lfw.core.comp.TabComp;
import nc.lfw.core.comp.TabItem;
import nc.lfw.core.comp.WebComponent;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.model.PageModel;
import nc.lfw.core.page.PageMeta;
import nc.lfw.data.Dataset;
import nc.lfw.data.DatasetRelation;
import nc.lfw.data.DatasetRelations;
import nc.lfw.frame.util.LfwFrameUtil;
import nc.ui.trade.base.IChildMenuController;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.SuperVO;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.vo.uap.rbac.power.PowerResultVO;

public class BillTemplatePageModel extends PageModel {
	// 节点按钮初始化
	private List<MenuItem> nodeMenuList=null;
	
	@Override
	protected PageMeta createPageMeta(){
		// The node key is set before the page meta is built, because it replaces the requested key
		// with the matching child menu entry, or the first one when none matches.
		String nodeKey = initNodeMenuItems(LfwRuntimeEnvironment.getWebContext().getNodeKey());
		if (nodeKey != null) {
			LfwRuntimeEnvironment.getWebContext().setNodeKey(nodeKey);
		}
		return getPageMetaUtil().getPageMeta();
	}
	
	/**
	 * Protected so a subclass can supply a different page meta builder.
	 */
	protected BillTemplatePageMetaUtil getPageMetaUtil(){
		return new BillTemplatePageMetaUtil();
	}

	@Override
	protected void initPageMetaData(){
		super.initPageMetaData();
		// Only a non-null delegator parameter is copied into the client session, under the same
		// key.
		String delegator=getWebContext().getParameter(BillTemplateConst.DELEGATOR_CLAZZ);
		if(delegator!=null){
			getClientSession().setAttribute(BillTemplateConst.DELEGATOR_CLAZZ, delegator, true);
		}
	}
	
	private void initNodeKeyButton(PageMeta meta){
		try {
			// getMenuItemByType returns one slot for menubar1 and a second when menubar2 exists.
			// Only the menubar1 slot is used, and it is null when menubar1 has no item with this
			// id.
			MenuItem[] boNodeKey = getMenuItemByType("33",meta);
			if (boNodeKey[0] != null) {
				boNodeKey[0].setCheckBoxGroup(true);
				// nodeMenuList stays null when there is no child menu controller or no menu data,
				// and that case is only logged as a warning.
				if (nodeMenuList != null) {
					Iterator<MenuItem> it = nodeMenuList.iterator();
					while (it.hasNext()) {
						boNodeKey[0].addMenuItem(it.next());
					}
				} else {
					Logger.warn("没有初始化NodeKey类型!");
				}
			}
		} catch (Exception ex) {
			// Any failure, including a missing menubar1, is only logged, so page construction
			// continues.
			Logger.error("初始化NodeKey有误", ex);
		}
	}
	
	/**
	 * 根据控制器设置表头、表体字段的显示精度
	 */
	protected void initComponents(PageMeta meta){
		// Each precision array holds two parallel rows: row 0 has attribute ids and row 1 has the
		// precision at the same index. For example, {{"price"},{"2"}} sets precision "2" on the
		// price field.
		ILfwBillControllerBase ctrl = getController();
		//表头显示精度节点
		String[][] headNum = ctrl.getHeadShowNum();
		if(headNum != null){
			// Returning here for a short array also skips the body precision below.
			if(headNum.length<2)
				return;
			if(headNum[0].length != headNum[1].length)
				throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "BillTemplatePageModel-000000"));
			TabComp tab = (TabComp)meta.getViewComponents().getComponentById("headTab");
			List<TabItem> list = tab.getItemList();
			// For each attribute, the head items are searched in order, looking first at the
			// item's form and then at its grid. The first match gets the precision and the search
			// stops, so at most one head component changes per attribute.
			for(int i = 0; i < headNum[0].length; i++){
				String attrName = headNum[0][i];
				String attrDigit = ""+headNum[1][i];
				for(TabItem item:list){
					FormComp form = (FormComp)meta.getViewComponents().getComponentById("headTab_"+item.getId()+"_form");
					FormElement ele = form.getElementById(attrName);
					if(ele != null){
						ele.setPrecision(attrDigit);
						break;
					}
					GridComp grid = (GridComp)getPageMeta().getViewComponents().getComponentById("headTab_"+item.getId()+"_grid");
					if(grid == null)
						continue;
					IGridColumn column = grid.getColumnById(attrName);
					if(column instanceof GridColumn){
						((GridColumn) column).setPrecision(attrDigit);
						break;
					}
				}
			}
		}
		//表体显示精度
		String[][] bodyNum = ctrl.getBodyShowNum();
		if(bodyNum != null){
			// As with the head, a short array ends the whole method.
			if(bodyNum.length<2)
				return;
			if(bodyNum[0].length != bodyNum[1].length)
				throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "ReportTemplatePageModel-000000"));
			TabComp tab = (TabComp)getPageMeta().getViewComponents().getComponentById("bodyTab");
			List<TabItem> list = tab.getItemList();
			for(int i = 0; i < bodyNum[0].length; i++){
				String attrName = bodyNum[0][i];
				String attrDigit = ""+bodyNum[1][i];
				// Unlike the head loop there is no break, so every body grid that has the column
				// gets the precision.
				for(TabItem item:list){
					GridComp grid = (GridComp)getPageMeta().getViewComponents().getComponentById("bodyTab_"+item.getId()+"_grid");
					if(grid == null)
						continue;
					IGridColumn column = grid.getColumnById(attrName);
					if(column instanceof GridColumn){
						((GridColumn) column).setPrecision(attrDigit);
					}
				}
			}
		}		
	}
	
	protected ILfwBillControllerBase getController() {
		return (ILfwBillControllerBase) getWebContext().getController();
	}
	
	/**
	 * 获得页面默认按钮组件的模型
	 */
	public MenuItem[] getMenuItemByType(String type, PageMeta pageMeta) {
		List<MenuItem> itemList = new ArrayList<MenuItem>();
		// menubar1 must exist. Only its top-level items are compared, and the first one with a
		// matching id is taken.
		MenubarComp menubar = (MenubarComp) pageMeta.getViewComponents().getComponentById("menubar1");
		Iterator<MenuItem> it = menubar.getMenuList().iterator();

		boolean find = false;
		while (it.hasNext()) {
			MenuItem item = it.next();
			if (item.getId().equals(type)) {
				itemList.add(item);
				find = true;
				break;
			}
		}
		// A null placeholder keeps the result positional: index 0 is always menubar1, and index 1
		// is menubar2 when present.
		if (!find)
			itemList.add(null);

		menubar = (MenubarComp) pageMeta.getViewComponents().getComponentById("menubar2");
		if (menubar != null) {
			find = false;
			it = menubar.getMenuList().iterator();
			while (it.hasNext()) {
				MenuItem item = it.next();
				if (item.getId().equals(type)) {
					itemList.add(item);
					find = true;
					break;
				}
			}
			if (!find)
				itemList.add(null);
		}
		return itemList.toArray(new MenuItem[] {});
	}
	
	/**
	 * 添加路径按钮
	 * 
	 * @param nodeKey
	 * @return
	 */
	private String initNodeMenuItems(String nodeKey) {
		ILfwBillControllerBase ctrl = getController();
		IChildMenuController menuCtrl = ctrl.getChildMenuController();
		// Without a child menu controller the node key is left unchanged and nodeMenuList stays
		// null.
		if (menuCtrl == null) {
			return null;
		}
		SuperVO[] child = menuCtrl.getMenuData();
		if (child != null && child.length > 0) {
			nodeMenuList = new ArrayList<MenuItem>();
			int selIndex = 0;
			// Entries lacking a name or pk are skipped, so selIndex counts positions in
			// nodeMenuList, not in child. If several pks match, the last one wins; if none match,
			// the first entry is selected. For example, pks A, B, C with nodeKey B returns B,
			// while nodeKey X returns A.
			for (int i = 0; i < child.length; i++) {
				String strName = (String)child[i].getAttributeValue(menuCtrl.getShowFieldName());
				String strPk = (String)child[i].getAttributeValue(menuCtrl.getIDFieldName());
				if (strName != null && strPk != null) {
					MenuItem item = new MenuItem();
					item.setId(strPk);
					item.setI18nName(strName);
					
					if (strPk.equals(nodeKey)) {
						// The entry matching the current node key is marked selected, and its
						// id is returned as the node key.
						selIndex = nodeMenuList.size();
					}
					item.setCheckBoxGroup(true);
					item.setCommand("uifactory.commands.NodeKeyCommand");
					nodeMenuList.add(item);
				}
			}
			nodeMenuList.get(selIndex).setSelected(true);
			return nodeMenuList.get(selIndex).getId();
		}
		return null;
	}
	
	@Override
	protected void initPageMetaStruct(){
		processPageMeta(getPageMeta());
	}
	
	/**
	 * 对PageMeta进行处理
	 *
	 * @param meta
	 */
	private void processPageMeta(PageMeta meta) {
		this.modifyMenubarComp(meta);
		modifyPageMeta(meta);
		initComponents(meta);
	}
	
	/**
	 * 修改卡片 列表 和树卡片 页面
	 *
	 * @param meta
	 */
	protected void modifyPageMeta(PageMeta meta) {
		ILfwBillControllerBase ctrl = getController();
		ITreeControllerBase treeCtrl = ctrl.getTreeController();
		// A tree controller contributes its tree view component, its extra dataset relations (only
		// when the page already has a relations holder) and its datasets.
		if (treeCtrl != null) {
			registerComponent(treeCtrl.getTreeViewComp());
			DatasetRelations dsRelations = meta.getViewModel()
					.getDsrelations();
			if (dsRelations != null&&treeCtrl.getDatasetRelations()!=null&&treeCtrl.getDatasetRelations().length>0) {
				for (DatasetRelation rel : treeCtrl.getDatasetRelations()) {
					dsRelations.addDsRelation(rel);
				}
			}
			Dataset[] dss = treeCtrl.getTreeDatasets();
			if (dss != null) {
				for (int i = 0; i < dss.length; i++) {
					registerDataset(dss[i]);
				}
			}
		}
		// The node-key button is set up for every controller, tree or not.
		this.initNodeKeyButton(meta);
	}

	/**
	 * 修改页面组件，主要是修改按钮权限
	 */
	private void modifyMenubarComp(PageMeta meta) {
		FuncRegisterVO fvo = LfwFrameUtil.getInstance().getCurrentFuncRegisterVO();
		if (fvo != null) {
			try {
				// When button power is switched off for the function, the menus are left
				// untrimmed.
				if (!fvo.getIsbuttonpower().booleanValue()) {
					return;
				}
				// 按钮权限处理
				PowerResultVO prvo = InitAuthenticationUtil.getPowerButton(fvo);
				// 权限控制判断，如果允许则进行权限剪裁
				if (prvo.isPowerControl()) {
					String[] prArr = prvo.getPowerId();
					// The allowed ids are stored as map keys so each button name can be looked up
					// directly.
					Map<String, String> prMap = new HashMap<String, String>();
					if (prArr != null) {
						for (int i = 0; i < prArr.length; i++) {
							prMap.put(prArr[i], prArr[i]);
						}
					}
					//权限剪裁
					Map<String, WebComponent> map = (HashMap<String, WebComponent>) meta.getViewComponents().getComponentsMap();
					MenubarComp menubar1Map = (MenubarComp) map.get("menubar1");
					List<MenuItem> list1 = menubar1Map.getMenuList();
					getAllMenuItem(prMap, list1);
					
					ILfwBillControllerBase ctrl=getController();
					// menubar2 is trimmed only for manage controllers.
					if(ctrl instanceof IManageControllerBase){
						MenubarComp menubar2Map = (MenubarComp) map.get("menubar2");
						List<MenuItem> list2 = menubar2Map.getMenuList();
						getAllMenuItem(prMap, list2);
					}
				}
			} catch (Exception e) {
				// An exception here leaves the menus trimmed only as far as the work had got.
				Logger.error("根据权限对按钮进行剪裁: ", e);
			}
		}
	}
	
	/**
	 * 获取所有的按钮，并进行权限过滤
	 * 
	 * @param prMap
	 *            按钮权限map
	 * @param list
	 *            按钮集合
	 */
	private void getAllMenuItem(Map<String, String> prMap, List<MenuItem> list) {
		// Removes, in place, every item whose button name is not permitted. A parent that is not
		// permitted is dropped with all its children, while a permitted parent has its children
		// filtered recursively. After each removal the scan restarts at 0 and revisits kept items;
		// for example, [A ok, B denied, C ok] ends as [A, C].
		int i = 0;
		while (i < list.size()) {
			MenuItem menuItem = list.get(i);
			if (menuItem.getChildList() != null && menuItem.getChildList().size() != 0) {
				if (!prMap.containsKey(menuItem.getBtnName())) {
					list.remove(i);
					i=0;//从头开始遍历
					continue;
				}
				this.getAllMenuItem(prMap, menuItem.getChildList());
			} else if (!prMap.containsKey(menuItem.getBtnName())) {
				list.remove(i);
				i=0;//从头开始遍历
				continue;
			}
			i++;
		}
	}
}
