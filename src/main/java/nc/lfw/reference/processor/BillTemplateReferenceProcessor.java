/*
 * Serves the data for a reference-picker page. The constructor reads the reference code and filter
 * from request parameters, builds the reference model and applies the filter, either directly or
 * through a handler class named on the parent page's reference node. loadDatasets fills one
 * dataset at first load, and doQuery sends later requests to refresh, locate, fuzzy match or
 * category queries depending on which request flag is non-empty. Every loader chooses grid, tree
 * or grid-tree handling from getPageType and copies model row vectors into dataset rows. The model
 * field is shared by all of them and stays null when neither code parameter is present.
 */
package nc.lfw.reference.processor;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.bd.job.IJobtypeQuery;
import nc.lfw.core.AbstractDatasetBasedProcessor;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.comp.CodeTreeLevel;
import nc.lfw.core.comp.TreeLevel;
import nc.lfw.core.comp.TreeViewComp;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.refnode.RefNode;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.Row;
import nc.lfw.reference.IRefModelHandler;
import nc.lfw.reference.util.LfwRefUtil;
import nc.lfw.util.LfwClassUtil;
import nc.lfw.util.StringUtil;
import nc.ui.bd.ref.AbstractRefGridTreeModel;
import nc.ui.bd.ref.AbstractRefModel;
import nc.ui.bd.ref.AbstractRefTreeModel;
import nc.ui.bd.ref.IRefUtilService;
import nc.vo.bd.b36.JobtypeVO;
import nc.vo.bd.ref.RefcolumnVO;
import nc.vo.pub.BusinessException;

public class BillTemplateReferenceProcessor extends AbstractDatasetBasedProcessor {

	/**
	 * 参照编码
	 */
	private String refCode = null;

	/**
	 * 参照模型
	 */
	private AbstractRefModel model;

	/**
	 * 参照工具服务
	 */
	private IRefUtilService refUtilService;

	public BillTemplateReferenceProcessor() {
		// The "refCode" parameter wins; "userObj" is read only when "refCode" is absent.
		String refCode = getWebContext().getParameter("refCode");
		if (refCode == null)
			refCode = getWebContext().getParameter("userObj");
		if (Logger.isDebugEnabled())
			Logger.debug("get refcode:" + refCode);

		if (refCode != null) {
			// Ajax request values are kept as sent, while other requests go through encoding
			// conversion before the model lookup.
			if (LfwRuntimeEnvironment.isAjaxReq())
				this.refCode = refCode;
			else
				this.refCode = StringUtil.convertToCorrectEncoding(refCode);
			model = LfwRefUtil.getRefModel(this.refCode); // 根据参照编码获取参照模型
			// 在loadDataset之前处理过滤条件
			String filterSql = getWebContext().getParameter("filterSql"); // 过滤条件串
			if (Logger.isDebugEnabled()) {
				Logger.debug("get filterSql:" + filterSql);
			}
			// The literal text "null" from the client is treated the same as no filter at all.
			if (filterSql != null && filterSql.equals("null"))
				filterSql = null;

			RefNode refNode = this.getParentRefNode();
			// Without a handler, a non-null filter replaces the model's where part. With a
			// handler, the handler gets the code, the model and the possibly null filter and
			// applies them itself.
			if (refNode == null || refNode.getRefModelHandler() == null) {
				if (filterSql != null)
					model.setWherePart(filterSql);
			} else {
				IRefModelHandler handler = (IRefModelHandler) LfwClassUtil.newInstance(refNode.getRefModelHandler()); // 通过反射创建
				handler.processRefModel(this.refCode, model, filterSql);
			}
		}
	}

	/**
	 * Finds the node by the "nodeId" parameter in the parent page's view model, and returns null
	 * when there is no parent page meta.
	 */
	private RefNode getParentRefNode() {
		String refNodeId = getWebContext().getParameter("nodeId"); // 参照节点ID
		PageMeta meta = this.getWebContext().getParentPageMeta();
		if (meta != null) {
			return meta.getViewModel().getRefNodeById(refNodeId);
		}
		return null;
	}

	@Override
	public void loadDatasets(Map<String, Dataset> dsMap) {
		// Only the first non-lazy dataset in map iteration order is loaded. If every dataset is
		// lazy, ds stays null and is passed on as null.
		Dataset[] dss = dsMap.values().toArray(new Dataset[0]);
		Dataset ds = null;
		for (Dataset dsx : dss) {
			if (!dsx.isLazyLoad()) {
				ds = dsx;
				break;
			}
		}
		this.loadDataset(ds, false); // 第一次初始化加载
	}

	/**
	 * 参照交互查询，包括刷新、定位、模糊匹配及按分类查询
	 */
	@Override
	protected Object doQuery() {
		// Only the first dataset serves interactive queries. The flags are checked in a fixed
		// order (refresh, locate, blur, then category), and the first non-empty one wins: with
		// both isRefresh and isLocate set, only the refresh runs.
		Dataset[] dss = datasetMap.values().toArray(new Dataset[0]);
		if ((dss == null) || (dss.length == 0)) {
			return this.getAllDatasets();
		}
		Dataset ds = dss[0];
		// 刷新处理
		String isRefresh = ds.getReqParameters().getParameterValue("isRefresh");
		if ((isRefresh != null) && (!isRefresh.equals(""))) {
			this.loadDataset(ds, true);
			return this.getAllDatasets();
		}

		// 定位处理
		String isLocate = ds.getReqParameters().getParameterValue("isLocate");
		if ((isLocate != null) && (!isLocate.equals(""))) {
			this.locateDataset(ds);
			return this.getAllDatasets();
		}

		// 模糊匹配处理
		String isBlur = ds.getReqParameters().getParameterValue("isBlur");
		if ((isBlur != null) && (!isBlur.equals(""))) {
			this.blurDataset(this.refCode, ds);
			return this.getAllDatasets();
		}

		// 按分类查询
		String foreignValue = ds.getReqParameters().getParameterValue("query_param_values");
		// The category branch treats the model as a tree model, whatever page type it has.
		AbstractRefTreeModel gtModel = (AbstractRefTreeModel) this.model;
		//项目辅助核算根据项目类型动态设置编码规则
		if(gtModel.getRefNodeName()!=null&&gtModel.getRefNodeName().equals("项目辅助核算")){
			IJobtypeQuery query = (IJobtypeQuery) NCLocator.getInstance().lookup(IJobtypeQuery.class);
			try {
				// The category value is used as a job type primary key. That job type's class code
				// becomes the code rule of the first child level of the "reftree" tree component.
				// A BusinessException is only logged, and the category query continues.
				JobtypeVO job =	query.findJobtypeVOByPk(foreignValue);
				String codeRule=job.getJobclclass();
				//项目树动态编码
				if(codeRule!=null){
					TreeViewComp tree= (TreeViewComp) this.getWebContext().getPageMeta().getViewComponents().getComponentById("reftree");
					List<TreeLevel> childrenLevel=	tree.getTopLevel().getChildLevel();
					if(childrenLevel!=null&&childrenLevel.size()>0){
						CodeTreeLevel level=(CodeTreeLevel) childrenLevel.get(0);
						if(level!=null){
							level.setCodeRule(codeRule);
						}
					}
				}
			} catch (BusinessException e) {
				Logger.error(e.getMessage(), e);
			}
			
		}
		
		// The join value limits getRefData to the chosen category. Each returned row is mapped
		// field by field, and dataset fields the model does not know are left unset.
		gtModel.setClassJoinValue(foreignValue);
		Vector v = gtModel.getRefData();
		if (v == null) {
			return this.getAllDatasets();
		}
		Vector data = null;
		Row row = null;
		for (int i = 0; i < v.size(); i++) {
			data = (Vector) v.get(i);
			row = ds.getEmptyRowAndAddToDs();
			int index = -1;
			for (int j = 0; j < ds.getFieldSet().getFieldCount(); j++) {
				index = gtModel.getFieldIndex(ds.getFieldSet().getField(j).getField());
				if (index != -1) {
					row.setValue(j, data.get(index));
				}
			}
		}

		return this.getAllDatasets(); // 返回所有数据集
	}

	/**
	 * 模糊匹配查询，目前只有表格型参照支持
	 * 
	 * @param refCode
	 *            参照编码
	 */
	private void blurDataset(String refCode, Dataset ds) {

		// Only grid pages (type 0) are matched; for any other type the dataset is left untouched.
		int pageType = getPageType();
		if (pageType == 0) { // GridRef
			String blurField = ds.getReqParameters().getParameterValue("blurField"); // 模糊匹配字段
			String blurValue = ds.getReqParameters().getParameterValue("blurValue");
			// 设置匹配字段和匹配值
			this.model.setBlurFields(new String[] { blurField });
			this.model.setBlurValue(blurValue);

			Vector dataV = model.matchBlurData(blurValue);
			this.setGridDsData(ds, dataV);

		}

	}

	/**
	 * 定位查询，按定位值在参照列中模糊查找
	 */
	private void locateDataset(Dataset ds) {
		// Appends a LIKE clause to the current where part, fetches, then restores the old where
		// part so later queries are not narrowed. For grid-tree models the class join value is
		// also set to "query" and reset to null afterwards. Page types other than 0 and 2 do
		// nothing.
		AbstractRefModel gtModel = this.model;

		int pageType = getPageType();
		String locateValue = ds.getReqParameters().getParameterValue("locateValue");
		if (pageType == 2) { // GridTreeRef
			String queryWhere = this.createSql(gtModel, locateValue);
			String oldWherePart = gtModel.getWherePart();
			String newWherePart = oldWherePart + queryWhere;
			gtModel.setWherePart(newWherePart);
			if (gtModel instanceof AbstractRefGridTreeModel)
				((AbstractRefGridTreeModel) gtModel).setClassJoinValue("query");
			Vector vDataAll = gtModel.getRefData();
			if (vDataAll == null)
				vDataAll = new Vector<Vector>();
			this.setGridDsData(ds, vDataAll);
			gtModel.setWherePart(oldWherePart);
			if (gtModel instanceof AbstractRefGridTreeModel)
				((AbstractRefGridTreeModel) gtModel).setClassJoinValue(null);
		} else if (pageType == 0) { // GridRef
			String queryWhere = this.createSql(gtModel, locateValue);
			String oldWherePart = gtModel.getWherePart();
			String newWherePart = oldWherePart + queryWhere;
			gtModel.setWherePart(newWherePart);

			Vector vDataAll = gtModel.getRefData();
			if (vDataAll == null)
				vDataAll = new Vector<Vector>();
			this.setGridDsData(ds, vDataAll);
			gtModel.setWherePart(oldWherePart);
		}
	}

	/**
	 * Builds an OR of LIKE tests over every reference column, keeping only the part after the dot
	 * for a two-part name. For example, columns t.code and name with value 12 give " AND (code
	 * like '%12%'  OR name like '%12%' ) ".
	 */
	private String createSql(AbstractRefModel gtModel, String locateValue) {
		RefcolumnVO[] colums = this.getRefUtilService().getColumnSequences(gtModel);
		// 转义单引号，防止拼接SQL时被注入
		String safeValue = locateValue == null ? null : locateValue.replace("'", "''");
		StringBuffer queryWhere = new StringBuffer();
		queryWhere.append(" AND (");
		for (int i = 0; i < colums.length; i++) {
			String fieldName = colums[i].getFieldname();
			String[] arr = fieldName.split("\\.");
			String colId = arr.length == 2 ? arr[1] : arr[0];
			queryWhere.append(colId + " like '%" + safeValue + "%' ");
			if (i != colums.length - 1) {
				queryWhere.append(" OR ");
			}
		}
		queryWhere.append(") ");
		return queryWhere.toString();
	}

	/**
	 * 按参照类型加载数据，用于初始化及刷新
	 */
	private void loadDataset(Dataset ds, boolean isRefresh) {
		// 0 means grid, 1 means tree, and any other value falls through to grid-tree.
		int pageType = getPageType();
		if (pageType == 0) {
			loadGridDataset(ds, isRefresh);
		} else if (pageType == 1) {
			loadTreeDataset(ds, isRefresh);
		} else {
			loadGridTreeDataset(ds, isRefresh);
		}
	}

	/**
	 * Values are copied by position: dataset field j takes model column j. Field order must
	 * therefore match column order, and each row vector needs at least as many entries as the
	 * dataset has fields. Refresh goes through reloadData instead of getRefData.
	 */
	private void loadGridDataset(Dataset ds, boolean isRefresh) {
		Vector v = null;
		if (isRefresh) {
			v = this.model.reloadData(); // refresh
		} else {
			v = this.model.getRefData();
		}
		Vector innerV = null;
		Row row = null;
		if (v == null)
			return; // 无数据
		for (int i = 0; i < v.size(); i++) {
			innerV = (Vector) v.get(i);
			row = ds.getEmptyRowAndAddToDs();
			for (int j = 0; j < ds.getFieldSet().getFieldCount(); j++) {
				row.setValue(j, innerV.elementAt(j));
			}
		}
	}

	private void loadTreeDataset(Dataset ds, boolean isRefresh) {
		Vector data = null;
		boolean isClass = false;
		// A dataset whose id ends in "_class" gets category data and category field indexes, and
		// the refresh flag is ignored for it.
		if (ds.getId().endsWith("_class")) {
			isClass = true;
			data = ((AbstractRefTreeModel) this.model).getClassData();
		} else {
			if (isRefresh) {
				data = this.model.reloadData(); // refresh
			} else {
				data = this.model.getRefData();
			}
		}

		if (data == null)
			return; // 无数据
		for (int i = 0; i < data.size(); i++) {
			Vector nodeData = (Vector) data.get(i);
			Row row = ds.getEmptyRowAndAddToDs();
			String field = null;
			int fieldCount = ds.getFieldSet().getFieldCount();
			for (int j = 0; j < fieldCount; j++) {
				field = ds.getFieldSet().getField(j).getField();
				int fieldIndex = -1;
				if (isClass)
					fieldIndex = ((AbstractRefTreeModel) this.model).getClassFieldIndex(field);
				else
					fieldIndex = this.model.getFieldIndex(field);
				// The "isnull(showorder,9999)" field is skipped when it resolves to index 4, so
				// that cell is left unset rather than copied.
				if ("isnull(showorder,9999)".equals(field) && fieldIndex == 4) {
					continue;
				}
				// Fields unknown to the model are set to null explicitly, unlike the other
				// loaders, which leave them unset.
				if (fieldIndex == -1) {
					row.setValue(j, null);
				} else {
					row.setValue(j, nodeData.get(fieldIndex));
				}
			}
		}
	}

	/**
	 * Grid-tree pages load only the category data into the dataset here; refresh uses
	 * reloadClassData.
	 */
	private void loadGridTreeDataset(Dataset ds, boolean isRefresh) {
		AbstractRefGridTreeModel treeModel = (AbstractRefGridTreeModel) this.model;
		Vector v = null;
		if (isRefresh) {
			v = treeModel.reloadClassData();
		} else {
			v = treeModel.getClassData();
		}
		if (v == null)
			return; // 无数据
		this.setGridTreeData(ds, v);
	}

	/**
	 * 获取参照类型
	 */
	private int getPageType() {
		// This value drives the branching in every loader, in locate and in blur.
		return LfwRefUtil.getRefType(model);
	}

	/**
	 * 按数据集字段填充分类树数据
	 */
	private void setGridTreeData(Dataset ds, Vector v) {
		AbstractRefGridTreeModel treeModel = (AbstractRefGridTreeModel) this.model;
		Vector data;
		Row row;
		for (int i = 0; i < v.size(); i++) {
			data = (Vector) v.get(i);
			row = ds.getEmptyRowAndAddToDs();
			int index = -1;
			String field = null;
			for (int j = 0; j < ds.getFieldSet().getFieldCount(); j++) {
				// The "$PARENT_PK" field is never filled here, so it keeps whatever the new row
				// holds.
				if (ds.getFieldSet().getField(j).getId().equals("$PARENT_PK")){
					continue;
				}
				field = ds.getFieldSet().getField(j).getField();
				index = treeModel.getClassFieldIndex(field);
				// Fields are indexed by their position in the category data, except the reference
				// name field, which takes its index from the reference data columns.
				if (ds.getFieldSet().getField(j).getField().equals(treeModel.getRefNameField())) {
					// 名称字段从参照数据中取索引
					index = treeModel.getFieldIndex(field);
				}

				if (index != -1) {
					row.setValue(j, data.get(index));
				}
			}
		}
	}

	/**
	 * 按数据集字段填充表格数据
	 */
	private void setGridDsData(Dataset ds, Vector v) {
		Vector data;
		Row row;
		for (int i = 0; i < v.size(); i++) {
			data = (Vector) v.get(i);
			row = ds.getEmptyRowAndAddToDs();
			Field field = null;
			String fieldAtt = null;
			int index = -1;
			for (int j = 0; j < ds.getFieldSet().getFieldCount(); j++) {
				field = ds.getFieldSet().getField(j);
				fieldAtt = field.getField();
				// Columns are looked up by field name rather than position, so dataset field order
				// does not have to match model column order.
				index = model.getFieldIndex(fieldAtt);

				if (index != -1) {
					row.setValue(j, data.get(index));
				}
			}
		}

	}

	/**
	 * 获取RefUtilService服务
	 */
	private IRefUtilService getRefUtilService() {
		// The service is looked up by interface name on first use and cached in the field for
		// later calls.
		if (this.refUtilService == null) {
			this.refUtilService = (IRefUtilService) NCLocator.getInstance().lookup(IRefUtilService.class.getName());
		}
		return this.refUtilService;
	}

}
