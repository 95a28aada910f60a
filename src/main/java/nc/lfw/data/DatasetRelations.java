/*
 * Keeps master-detail relations in insertion order and answers every lookup by scanning the whole
 * list and comparing dataset ids with equals. clone deep-copies the relations, while
 * addDsRelations shares them.
 */
package nc.lfw.data;

import java.util.ArrayList;
import java.util.List;

import nc.lfw.core.comp.WebElement;

/**
 * 页面中全部主子数据集关系
 */
public class DatasetRelations extends WebElement {

	private static final long serialVersionUID = -6010452395567785727L;

	private List<DatasetRelation> relationList = new ArrayList<DatasetRelation>();

	public void addDsRelation(DatasetRelation relation) {
		relationList.add(relation);
	}

	/**
	 * 只复制关系列表的条目，关系对象与dsRelations共用
	 */
	public void addDsRelations(DatasetRelations dsRelations) {
		if (dsRelations != null)
			relationList.addAll(dsRelations.relationList);
	}

	/**
	 * 以masterDsId为主数据集的关系，没有时返回null
	 */
	public DatasetRelation[] getDsRelations(String masterDsId) {
		List<DatasetRelation> list = new ArrayList<DatasetRelation>();
		for (DatasetRelation rel : relationList) {
			// A relation whose master dataset id is null makes this comparison throw, here and in
			// the other lookups.
			if (rel.getMasterDataset().equals(masterDsId))
				list.add(rel);
		}
		return list.size() == 0 ? null : list.toArray(new DatasetRelation[list.size()]);
	}

	public DatasetRelation getDsRelation(String masterDsId, String detailDsId) {
		for (DatasetRelation rel : relationList) {
			// The first match in insertion order wins; later duplicates are never returned.
			if (rel.getMasterDataset().equals(masterDsId) && rel.getDetailDataset().equals(detailDsId))
				return rel;
		}
		return null;
	}

	/**
	 * 直接子数据集的id
	 */
	public List<String> getAllChildIds(String masterDsId) {
		List<String> list = new ArrayList<String>();
		for (DatasetRelation rel : relationList) {
			// Ids keep the order of their first appearance. A detail listed twice for the same
			// master appears once.
			if (rel.getMasterDataset().equals(masterDsId) && !list.contains(rel.getDetailDataset()))
				list.add(rel.getDetailDataset());
		}
		return list;
	}

	/**
	 * 作为主数据集出现过的数据集id，按关系加入的顺序
	 */
	public String[] getMasterDatasetIds() {
		// Example: relations a→b, c→d and a→e give [a, c].
		List<String> list = new ArrayList<String>();
		for (DatasetRelation rel : relationList) {
			if (!list.contains(rel.getMasterDataset()))
				list.add(rel.getMasterDataset());
		}
		return list.toArray(new String[list.size()]);
	}

	@Override
	public Object clone() {
		// Unlike addDsRelations, each relation is cloned, so changes to the copy's relations do
		// not reach the original.
		DatasetRelations rels = (DatasetRelations) super.clone();
		rels.relationList = new ArrayList<DatasetRelation>();
		for (DatasetRelation rel : relationList)
			rels.relationList.add((DatasetRelation) rel.clone());
		return rels;
	}
}
