/*
 * Abstract node of a tree-level description. Each level names a dataset, its label fields, a key
 * field and a detail key parameter, and holds an ordered list of child levels. TreeViewComp keeps
 * the top level. Clone copies the whole chain of levels recursively, so the copy shares no child
 * list with the source.
 */
package nc.lfw.core.comp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 树的级次。每一级绑定一个数据集，labelFields为显示字段(逗号分隔)，masterKeyField为本级主键字段，
 * 下级通过detailKeyParameter与上级主键关联
 * 
 */
public abstract class TreeLevel extends WebElement {

	private static final long serialVersionUID = 8659655212787959755L;

	private String dataset;

	private String labelFields;

	private String masterKeyField;

	private String detailKeyParameter;

	private List<TreeLevel> childLevel = new ArrayList<TreeLevel>();

	public String getDataset() {
		return dataset;
	}

	public void setDataset(String dataset) {
		this.dataset = dataset;
	}

	public String getLabelFields() {
		return labelFields;
	}

	public void setLabelFields(String labelFields) {
		this.labelFields = labelFields;
	}

	public String getMasterKeyField() {
		return masterKeyField;
	}

	public void setMasterKeyField(String masterKeyField) {
		this.masterKeyField = masterKeyField;
	}

	public void setDetailKeyParameter(String detailKeyParameter) {
		this.detailKeyParameter = detailKeyParameter;
	}

	public List<TreeLevel> getChildLevel() {
		return childLevel;
	}

	public void addChildLevel(TreeLevel level) {
		childLevel.add(level);
	}

	/**
	 * 设置唯一的下级
	 */
	public void setChildLevel(TreeLevel level) {
		// Clearing first makes this call replace any earlier children, unlike addChildLevel, which
		// appends.
		childLevel.clear();
		childLevel.add(level);
	}

	public Object clone() {
		TreeLevel level = (TreeLevel) super.clone();
		// A fresh list is needed because the shallow copy shares childLevel. Each child is then
		// cloned in turn, which recurses through all deeper levels.
		level.childLevel = new ArrayList<TreeLevel>();
		Iterator<TreeLevel> it = childLevel.iterator();
		while (it.hasNext())
			level.addChildLevel((TreeLevel) it.next().clone());
		return level;
	}

}
