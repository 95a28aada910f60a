/*
 * Holds a view's data model: datasets, reference nodes, combo data and page data, each in an
 * insertion-ordered map keyed by id, plus dataset and reference-node relation objects. Add methods
 * put into the maps, and a repeated id replaces the earlier entry. The map getters expose the live
 * maps. createMapIdPageDataset attaches configured events to the datasets already added, so it
 * must run after them. clone copies every map entry and both relation objects, so the copy is
 * independent of the original.
 */
package nc.lfw.core.page;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.lfw.core.comp.combodata.ComboData;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.refnode.RefNode;
import nc.lfw.core.refnode.RefNodeRelations;
import nc.lfw.data.Dataset;
import nc.lfw.data.DatasetRelations;
import nc.lfw.data.pagedata.PageData;

/**
 * 页面数据模型：数据集及其关联、参照节点及其关联、下拉数据、页面数据，均按id维护
 *
 */
public class ViewModel implements Serializable, Cloneable {

	private static final long serialVersionUID = 6651349417432155452L;

	private Map<String, Dataset> datasetMap = new LinkedHashMap<String, Dataset>();

	/**
	 * Unlike refNodeRelations, this starts as null until setDsrelations is called, so readers must
	 * handle null.
	 */
	private DatasetRelations dsrelations;

	private Map<String, RefNode> refNodeMap = new LinkedHashMap<String, RefNode>();
	private RefNodeRelations refNodeRelations = new RefNodeRelations();

	private Map<String, ComboData> comboDataMap = new LinkedHashMap<String, ComboData>();

	private Map<String, PageData> pageDataMap = new LinkedHashMap<String, PageData>();

	public void addDataset(Dataset ds) {
		// Keyed by ds.getId(). Adding a second dataset with the same id replaces the first in
		// place.
		datasetMap.put(ds.getId(), ds);
	}

	/**
	 * 页面定义文件中的数据集
	 */
	public void addViewModelDataset(ViewModelDatasetConf ds) {
		// A ViewModelDatasetConf is stored like any other dataset, under its id.
		addDataset(ds);
	}

	public Dataset getDataset(String id) {
		return datasetMap.get(id);
	}

	public Dataset[] getDatasets() {
		return datasetMap.values().toArray(new Dataset[0]);
	}

	public Map<String, Dataset> getDatasetMap() {
		return datasetMap;
	}

	/**
	 * 把事件定义中按数据集id配置的事件挂到对应的数据集上
	 */
	public void createMapIdPageDataset(ViewModelEvents events) {
		Iterator<Dataset> it = datasetMap.values().iterator();
		while (it.hasNext()) {
			Dataset ds = it.next();
			DatasetEvent event = events.getDatasetEventByViewModelDatasetID(ds.getId());
			if (event != null)
				ds.setDatasetEvent(event);
		}
	}

	public DatasetRelations getDsrelations() {
		return dsrelations;
	}

	public void setDsrelations(DatasetRelations dsrelations) {
		this.dsrelations = dsrelations;
	}

	public void addRefNode(RefNode refNode) {
		refNodeMap.put(refNode.getId(), refNode);
	}

	public RefNode getRefNodeById(String id) {
		return refNodeMap.get(id);
	}

	public RefNode[] getRefNodes() {
		return refNodeMap.values().toArray(new RefNode[0]);
	}

	public Map<String, RefNode> getRefNodeMap() {
		return refNodeMap;
	}

	public RefNodeRelations getRefNodeRelations() {
		// Created with the model, so it is non-null unless replaced. clone still checks for null.
		return refNodeRelations;
	}

	public void addComboData(ComboData comboData) {
		comboDataMap.put(comboData.getId(), comboData);
	}

	public ComboData getComboDataById(String id) {
		return comboDataMap.get(id);
	}

	public Map<String, ComboData> getComboDataMap() {
		return comboDataMap;
	}

	public void addPageData(PageData pageData) {
		pageDataMap.put(pageData.getId(), pageData);
	}

	public PageData getPageDataById(String id) {
		return pageDataMap.get(id);
	}

	public Map<String, PageData> getPageDataMap() {
		return pageDataMap;
	}

	/**
	 * 数据集、参照、下拉数据、页面数据及关联逐个复制，复制后的模型与原模型互不影响
	 */
	public Object clone() {
		ViewModel model;
		try {
			model = (ViewModel) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new LfwRuntimeException(e.getMessage(), e);
		}
		// Each map gets a fresh LinkedHashMap, so the clone keeps the same iteration order but
		// holds its own element copies.
		model.datasetMap = new LinkedHashMap<String, Dataset>();
		for (Map.Entry<String, Dataset> entry : datasetMap.entrySet())
			model.datasetMap.put(entry.getKey(), (Dataset) entry.getValue().clone());
		model.refNodeMap = new LinkedHashMap<String, RefNode>();
		for (Map.Entry<String, RefNode> entry : refNodeMap.entrySet())
			model.refNodeMap.put(entry.getKey(), (RefNode) entry.getValue().clone());
		model.comboDataMap = new LinkedHashMap<String, ComboData>();
		for (Map.Entry<String, ComboData> entry : comboDataMap.entrySet())
			model.comboDataMap.put(entry.getKey(), (ComboData) entry.getValue().clone());
		model.pageDataMap = new LinkedHashMap<String, PageData>();
		for (Map.Entry<String, PageData> entry : pageDataMap.entrySet())
			model.pageDataMap.put(entry.getKey(), (PageData) entry.getValue().clone());
		// The relation object is copied only when set. Otherwise the clone keeps the null it got
		// from super.clone.
		if (dsrelations != null)
			model.dsrelations = (DatasetRelations) dsrelations.clone();
		if (refNodeRelations != null)
			model.refNodeRelations = (RefNodeRelations) refNodeRelations.clone();
		return model;
	}
}
