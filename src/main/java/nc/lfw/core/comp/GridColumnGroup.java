/*
 * Represents a group of grid columns that can itself sit inside another group, since it holds
 * IGridColumn children. Children are added in order to a lazily created list, and clone copies
 * that list item by item. Named Property objects are kept in a separate lazily created map;
 * lookup, listing and removal tolerate a missing map and blank names.
 */
package nc.lfw.core.comp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.data.Property;

/**
 * 每个列组，包含一组列，存在于Grid中.
 * 
 */
public class GridColumnGroup extends WebElement implements IGridColumn {
	private static final long serialVersionUID = 1L;

	private String i18nName;

	private boolean visible = true;

	/**
	 * Null until addColumn or setChildColumnList supplies a list.
	 */
	private List<IGridColumn> childColumnList = null;

	private Map<String, Property> columnProperty;

	public List<IGridColumn> getChildColumnList() {
		return childColumnList;
	}

	public void setChildColumnList(List<IGridColumn> childColumnList) {
		this.childColumnList = childColumnList;
	}

	public void addColumn(IGridColumn column) {
		if (childColumnList == null)
			childColumnList = new ArrayList<IGridColumn>();
		childColumnList.add(column);
	}

	public String getI18nName() {
		return i18nName;
	}

	public void setI18nName(String showName) {
		this.i18nName = showName;
	}

	public Object clone() {
		GridColumnGroup group = (GridColumnGroup) super.clone();
		if (childColumnList != null) {
			group.childColumnList = new ArrayList<IGridColumn>();
			Iterator<IGridColumn> it = childColumnList.iterator();
			while (it.hasNext()) {
				// Each child uses its own clone, so a nested group is copied recursively.
				group.addColumn((IGridColumn) it.next().clone());
			}
		}
		return group;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public void mergeProperties(WebElement ele) {
		throw new LfwRuntimeException("not implemented");
	}

	public void addProperty(Property p) {
		if (p == null)
			return;
		if (this.columnProperty == null)
			this.columnProperty = new HashMap<String, Property>();
		// Keyed by the property name; adding a second property with the same name replaces the
		// first.
		this.columnProperty.put(p.getName(), p);
	}

	public String getPropertyValueByName(String name) {
		Property p = getProperty(name);
		return p == null ? null : p.getValue();
	}

	public Property getProperty(String name) {
		// A null, empty or all-blank name returns null without reading the map.
		if (name == null || name.trim().equals(""))
			return null;
		return this.columnProperty == null ? null : this.columnProperty.get(name);
	}

	public Property[] getProperties() {
		// Never null; the order follows the HashMap, not insertion.
		return this.columnProperty == null ? new Property[0] : this.columnProperty.values().toArray(new Property[0]);
	}

	public void removeProperty(String name) {
		if (this.columnProperty == null || name == null || name.trim().equals(""))
			return;
		this.columnProperty.remove(name);
	}

}
