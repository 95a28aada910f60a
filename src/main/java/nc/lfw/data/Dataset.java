/*
 * Holds a dataset's field definitions, field relations, handler configuration, request and
 * response parameters, pagination state and one RowSet per page index. The current page comes from
 * paginationInfo, and getRowSet(), getEmptyRowAndAddToDs and clear all work through that index or
 * through the per-page map. Row sets are created on first access. mergeProperties lays a second
 * definition over this one, and clone copies the data structures so a copy can be filled without
 * touching the original.
 */
package nc.lfw.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.lfw.core.comp.WebElement;
import nc.lfw.core.event.IEventHandlerSupport;
import nc.lfw.core.event.JsEventHandler;
import nc.lfw.core.page.DatasetEvent;

/**
 * 数据集：字段集合、请求和返回参数、分页信息，以及每页一个行集合
 */
public class Dataset extends WebElement implements IEventHandlerSupport {

	private static final long serialVersionUID = -1596442208263389232L;

	/**
	 * Ajax保存时提交全部行，而不只是变化的行
	 */
	public static final int ALL_SAVE = 1;

	private String objMeta;
	private boolean lazyLoad = false;
	private int ajaxSaveType = 0;
	private Object userObject;
	private String dsDataStr;
	private FieldSet fieldSet = new FieldSet();
	private List<FieldRelation> fieldRelationList = new ArrayList<FieldRelation>();
	private DatasetHandlerConf dataSetHandlerConf;
	private DatasetEvent datasetEvent;
	private ParameterSet reqParameters = new ParameterSet();
	private ParameterSet resParameters = new ParameterSet();
	private PaginationInfo paginationInfo = new PaginationInfo();
	/**
	 * Keyed by page index. Entries appear lazily in getRowSet(int), so a page with no entry has
	 * not been accessed yet.
	 */
	private Map<Integer, RowSet> rowSetMap = new HashMap<Integer, RowSet>();

	public Dataset() {
	}

	public Dataset(String id) {
		super(id);
	}

	public String getObjMeta() {
		return objMeta;
	}

	public void setObjMeta(String objMeta) {
		this.objMeta = objMeta;
	}

	public boolean isLazyLoad() {
		return lazyLoad;
	}

	public void setLazyLoad(boolean lazyLoad) {
		this.lazyLoad = lazyLoad;
	}

	public int getAjaxSaveType() {
		return ajaxSaveType;
	}

	public void setAjaxSaveType(int ajaxSaveType) {
		this.ajaxSaveType = ajaxSaveType;
	}

	public Object getUserObject() {
		return userObject;
	}

	public void setUserObject(Object userObject) {
		this.userObject = userObject;
	}

	/**
	 * 已经序列化好的数据，页面直接输出
	 */
	public String getDsDataStr() {
		return dsDataStr;
	}

	public void setDsDataStr(String dsDataStr) {
		this.dsDataStr = dsDataStr;
	}

	public FieldSet getFieldSet() {
		return fieldSet;
	}

	public void setFieldSet(FieldSet fieldSet) {
		this.fieldSet = fieldSet;
	}

	public FieldRelation[] getFieldRelations() {
		// Returns a new array on each call, so changing the array does not change the list.
		return fieldRelationList.toArray(new FieldRelation[fieldRelationList.size()]);
	}

	public void setFieldRelations(FieldRelation[] relations) {
		fieldRelationList.clear();
		if (relations != null) {
			for (int i = 0; i < relations.length; i++)
				fieldRelationList.add(relations[i]);
		}
	}

	public void addFieldRelation(FieldRelation relation) {
		fieldRelationList.add(relation);
	}

	public DatasetHandlerConf getDataSetHandlerConf() {
		return dataSetHandlerConf;
	}

	public void setDataSetHandlerConf(DatasetHandlerConf conf) {
		this.dataSetHandlerConf = conf;
	}

	public void setDatasetEvent(DatasetEvent datasetEvent) {
		this.datasetEvent = datasetEvent;
	}

	public void addEventHandler(JsEventHandler handler) {
		// The event is created on first use and tied to the dataset id as it is at that moment.
		if (datasetEvent == null) {
			datasetEvent = new DatasetEvent();
			datasetEvent.setRefdatasetid(getId());
		}
		datasetEvent.addEventHandler(handler);
	}

	public Map<String, JsEventHandler> getEventHandlerMap() {
		// With no event, the fresh empty map is not stored, so adding to it has no effect.
		return datasetEvent == null ? new HashMap<String, JsEventHandler>() : datasetEvent.getEventHandlerMap();
	}

	public JsEventHandler getEventHandler(String name) {
		return datasetEvent == null ? null : datasetEvent.getEventHandler(name);
	}

	public void removeEventHandler(String name) {
		if (datasetEvent != null)
			datasetEvent.removeEventHandler(name);
	}

	public ParameterSet getReqParameters() {
		return reqParameters;
	}

	public ParameterSet getResParameters() {
		return resParameters;
	}

	public PaginationInfo getPaginationInfo() {
		return paginationInfo;
	}

	public void setPageSize(int pageSize) {
		paginationInfo.setPageSize(pageSize);
	}

	/**
	 * 当前页的行集合
	 */
	public RowSet getRowSet() {
		return getRowSet(paginationInfo.getPageIndex());
	}

	public RowSet getRowSet(int pageIndex) {
		RowSet rowSet = rowSetMap.get(pageIndex);
		// Never returns null. Asking for any page index, even one never loaded, adds an empty row
		// set for that index.
		if (rowSet == null) {
			rowSet = new RowSet();
			rowSetMap.put(pageIndex, rowSet);
		}
		return rowSet;
	}

	/**
	 * 新建一行（正常状态）加到当前页
	 */
	public Row getEmptyRowAndAddToDs() {
		// The value array is sized to the current field count. Row grows the array when a
		// later-added field is set.
		Row row = new Row(Row.generateRowId(), fieldSet.getFieldCount());
		getRowSet().addRow(row);
		return row;
	}

	/**
	 * 清除所有页的行及请求、返回参数
	 */
	public void clear() {
		// Fields, relations, pagination and event handlers are kept; only data and parameters are
		// removed.
		rowSetMap.clear();
		reqParameters.clear();
		resParameters.clear();
	}

	/**
	 * 二次扩展：ds中配置的字段、字段关联及处理类覆盖或追加到本数据集
	 */
	@Override
	public void mergeProperties(WebElement ele) {
		// Any element that is not a Dataset makes this cast throw ClassCastException.
		Dataset ds = (Dataset) ele;
		if (ds.getObjMeta() != null)
			objMeta = ds.getObjMeta();
		if (ds.getDataSetHandlerConf() != null)
			dataSetHandlerConf = ds.getDataSetHandlerConf();
		// A page size of -1 in ds means ds set none, so this dataset keeps its own size.
		if (ds.getPaginationInfo().getPageSize() != -1)
			paginationInfo.setPageSize(ds.getPaginationInfo().getPageSize());
		// Unlike the other properties, lazyLoad is always copied, so a false in ds turns it off
		// here.
		lazyLoad = ds.isLazyLoad();
		for (int i = 0; i < ds.getFieldSet().getFieldCount(); i++)
			fieldSet.addField(ds.getFieldSet().getField(i));
		// Relations are appended without a duplicate check, and the objects are shared with ds.
		fieldRelationList.addAll(ds.fieldRelationList);
	}

	@Override
	public Object clone() {
		Dataset ds = (Dataset) super.clone();
		ds.fieldSet = (FieldSet) fieldSet.clone();
		// The list is new, but the FieldRelation objects in it are shared with the original.
		ds.fieldRelationList = new ArrayList<FieldRelation>(fieldRelationList);
		ds.reqParameters = (ParameterSet) reqParameters.clone();
		ds.resParameters = (ParameterSet) resParameters.clone();
		ds.paginationInfo = (PaginationInfo) paginationInfo.clone();
		if (datasetEvent != null) {
			// Handlers are copied into a new event's map, so adding or removing handlers on the
			// clone leaves the original alone. The handler objects themselves are shared.
			ds.datasetEvent = new DatasetEvent();
			ds.datasetEvent.setRefdatasetid(datasetEvent.getRefdatasetid());
			ds.datasetEvent.getEventHandlerMap().putAll(datasetEvent.getEventHandlerMap());
		}
		// Every page's row set is cloned, and RowSet.clone clones each row, so row values can be
		// changed independently.
		ds.rowSetMap = new HashMap<Integer, RowSet>();
		Iterator<Map.Entry<Integer, RowSet>> it = rowSetMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Integer, RowSet> entry = it.next();
			ds.rowSetMap.put(entry.getKey(), (RowSet) entry.getValue().clone());
		}
		return ds;
	}
}
