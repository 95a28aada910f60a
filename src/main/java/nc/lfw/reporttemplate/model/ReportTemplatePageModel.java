/*
 * Page model for a report template page: it creates the page meta, then builds its structure in a
 * fixed order. First comes the processPageMeta hook for subclasses, then body grid column
 * precision taken from the report controller, then pruning of the "menubar" items by the user's
 * button permissions. fillRefNode lets subclasses attach a reference node and a matching field
 * relation to a dataset. The node and the relation are tied together through ids derived from the
 * same field id.
 */
package nc.lfw.reporttemplate.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.logging.Logger;
import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.model.InitAuthenticationUtil;
import nc.lfw.core.comp.GridColumn;
import nc.lfw.core.comp.GridComp;
import nc.lfw.core.comp.IGridColumn;
import nc.lfw.core.comp.MenuItem;
import nc.lfw.core.comp.MenubarComp;
import nc.lfw.core.comp.WebComponent;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.model.PageModel;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.refnode.RefNode;
import nc.lfw.data.Dataset;
import nc.lfw.data.FieldRelation;
import nc.lfw.data.MatchField;
import nc.lfw.data.WhereField;
import nc.lfw.frame.util.LfwFrameUtil;
import nc.lfw.reference.util.LfwRefGenUtil;
import nc.lfw.reference.util.LfwRefUtil;
import nc.lfw.reporttemplate.controller.IReportController;
import nc.lfw.reporttemplate.generator.ReportTemplatePageMetaInitUtil;
import nc.ui.bd.ref.AbstractRefModel;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.vo.uap.rbac.power.PowerResultVO;

public class ReportTemplatePageModel extends PageModel {
	 @Override
	protected void initPageMetaData() {
		super.initPageMetaData();
		// When the request carries a delegator class parameter, it is kept in the client session
		// for later requests.
		String delegator = getWebContext().getParameter(BillTemplateConst.DELEGATOR_CLAZZ);
		if(delegator!=null)
			getClientSession().setAttribute(BillTemplateConst.DELEGATOR_CLAZZ, delegator, true);
	}

	@Override
	protected PageMeta createPageMeta() {
		return ReportTemplatePageMetaInitUtil.getPageMeta();
	}

	protected ILfwBillControllerBase getController(){
		return (ILfwBillControllerBase) this.getWebContext().getController();
	}
	@Override
	protected void initPageMetaStruct() {
		processPageMeta(this.getPageMeta());
		this.initComponents(this.getPageMeta());
		modifyMenubarComp(this.getPageMeta());
	}
	
	private void initComponents(PageMeta meta) {
		IReportController ctrl = (IReportController) this.getWebContext().getController();
		// bodyNum row 0 holds body field names and row 1 holds precisions at the same index. For
		// example, {{"amount"},{"2"}} sets precision "2" on the bodyGrid column bound to amount. A
		// null array or a single row changes nothing, and rows of unequal length throw.
		String[][] bodyNum = ctrl.getBodyShowNum();
		if(bodyNum != null){
			if(bodyNum.length < 2)
				return;
			if(bodyNum[0].length != bodyNum[1].length)
				throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID(
						"lfw", "ReportTemplatePageModel-000000")/*精度维护bodyNum[x]两层数组元素个数要一致*/);
			for(int i =0;i<bodyNum[0].length;i++){
				String attrName = bodyNum[0][i];
				String attrDigit = bodyNum[1][i]+"";
				GridComp grid = (GridComp)getPageMeta().getViewComponents().getComponentById("bodyGrid");
				if(grid!=null){
					IGridColumn column = grid.getColumnByField(attrName);
					// Only GridColumn instances take a precision. A missing grid or an unmatched
					// field is skipped silently.
					if(column instanceof GridColumn){
						((GridColumn)column).setPrecision(attrDigit);
					}
				}
			}
		}
	}
	/**
	 * Empty hook that runs before precision and menubar handling, so subclasses can alter the page
	 * meta first.
	 */
	protected void processPageMeta(PageMeta meta){
		
	}
	/**
	 * With fieldId "dept", this registers node "refnode_dept" and relation "fr_dept" reading
	 * dataset "ds_dept". The relation writes the reference pk into "dept" and its code or name
	 * into "dept_mc".
	 */
	protected void fillRefNode(Dataset ds,String fieldId,String refCode,String refType){
		
		RefNode refNode = this.generateRefNode(ds, refCode, fieldId);
		getPageMeta().getViewModel().addRefNode(refNode);
		//增加相应的字段关联，否则参照里面的filedMap无法出现
		FieldRelation relation = this.generateFieldRelation(refType, fieldId, fieldId+"_mc", refCode);
		ds.addFieldRelation(relation);
	}
	private RefNode generateRefNode(Dataset ds,String refCode, String pkField){
		//根据refCode构造RefNode
		AbstractRefModel refModel =  LfwRefUtil.getRefModel(refCode);
		int refType = LfwRefUtil.getRefType(refModel);
		RefNode refNode  = new RefNode();
		refNode.setId("refnode_"+pkField);
		refNode.setRelationId("fr_"+pkField);
		refNode.setWriteDs(ds.getId());
		refNode.setI18nName(refModel.getRefTitle());
		// Grid and tree reference types get their own page; every other type falls back to the
		// combined grid-tree page.
		if(refType == LfwRefUtil.REF_GRID){
			//表格型参照
			refNode.setPath("reference/refgrid.jsp");
		}else if(refType == LfwRefUtil.REF_TREE){
			//树型参照
			refNode.setPath("reference/reftree.jsp");
		}else{
			refNode.setPath("reference/refgridtree.jsp");
		}
		refNode.setUserObj(refCode);
		// The page meta string joins the read dataset id and the numeric ref type, for example
		// "ds_dept..." then the type, then "...pageMeta".
		refNode.setPageMeta("ds_"+pkField+"..."+refType+"..."+"pageMeta");//临时数据集的pkString
		refNode.setReadDs("ds_"+pkField);
		return refNode;
	}
	private FieldRelation generateFieldRelation(String refType, String pkField, String relField,String refCode) {
		
		FieldRelation fr = new FieldRelation();
		// This id must equal the relation id set on the ref node in generateRefNode, so the node
		// can find its relation.
		fr.setId("fr_"+pkField);//id field被ref读写的字段
		// The reference dataset id is the pk field id with the "ds_" prefix.
		String dsId = "ds_"+pkField;
		//构造fieldRelation
		LfwRefGenUtil refUtil = new LfwRefGenUtil(LfwRefUtil.getRefModel(refCode));
		String[] threeEle = refUtil.getRefElements();
		MatchField[] mf = new MatchField[2];
		mf[0] = new MatchField();
		mf[0].setReadField(threeEle[0]);//pk
		mf[0].setWriteField(pkField);
		mf[1] = new MatchField();
		
		//根据关联类型是名称还是编码。
		if(refType!=null && refType.toLowerCase().equals("code")){
			mf[1].setReadField(threeEle[1]);//编码
		}else{
			mf[1].setReadField(threeEle[2]);//名称
		}
		mf[1].setWriteField(relField);
		WhereField wf = new WhereField();
		wf.setKey(threeEle[0]);
		wf.setValue(pkField);
		
		fr.setRefDataset(dsId);
		fr.setMatchFields(mf);
		fr.setWhereFields(new WhereField[]{wf});
		return fr;
	}

	private void modifyMenubarComp(PageMeta meta) {
		FuncRegisterVO fvo = LfwFrameUtil.getInstance().getCurrentFuncRegisterVO();
		// Pruning happens only when a function registration is found and its button-power flag is
		// set; otherwise every menu item stays.
		if(fvo !=null){
			try{
				if(fvo.getIsbuttonpower().booleanValue()){	//按钮权限控制//根据岗位已经设定的权限展开
					 PowerResultVO prvo = InitAuthenticationUtil.getPowerButton( fvo );
					 String[] prArr = prvo.getPowerId();
					 // Used as a set: a menu item survives only if its button name is a key here.
					 Map<String,String> prMap = new HashMap<String,String>();
					 for(int i=0;i<prArr.length;i++){
						 prMap.put(prArr[i],prArr[i]);
					 }
					 @SuppressWarnings("unchecked")
					Map<String,WebComponent> map = (HashMap<String,WebComponent>)meta.getViewComponents().getComponentsMap();
					 MenubarComp menubar1Map = (MenubarComp)map.get("menubar");
					 List<MenuItem> list1 = menubar1Map.getMenuList();
					 getAllMenuItem(prMap,list1);		 
					 
				}
			}catch(Exception e){
				Logger.error( "根据权限对按钮进行剪裁: "+e.getMessage(), e );
			}
		}
	}

	//移除没有权限的菜单项，并递归处理子菜单
	private void getAllMenuItem(Map<String,String> prMap,List<MenuItem> list){
		// After each removal i resets to 0, so the scan restarts on the shortened list. Removing a
		// parent drops its whole subtree, while a kept parent has its children pruned recursively.
		int i=0;
		while(i<list.size()){
			 MenuItem menuItem = list.get(i);
			 if( menuItem.getChildList().size()==0 ){		//没有子节点
				 if(!prMap.containsKey(menuItem.getBtnName())){
					 list.remove(i);//移除没权限的菜单。
					 i=0;//移除删除后重新开始
					 continue;
				 }
			 }else{
				 if(!prMap.containsKey(menuItem.getBtnName())){
					 list.remove(i);
					 i=0;//移除删除后重新开始
					 continue;
				 }
				 getAllMenuItem(prMap, menuItem.getChildList());
			 }
			 i++;
		}
	}
}
