/*
 * Keeps combo items in the order they were added. getAllCombItems returns a new array, and clone
 * copies each item into its own list.
 */
package nc.lfw.core.comp.combodata;

import java.util.ArrayList;
import java.util.List;

/**
 * 静态下拉数据，数据项在页面定义中给出或由代码加入
 * 
 */
public class StaticComboData extends ComboData {

	private static final long serialVersionUID = -7394434569326711578L;

	private List<CombItem> itemList = new ArrayList<CombItem>();

	public void addCombItem(CombItem item) {
		itemList.add(item);
	}

	public CombItem[] getAllCombItems() {
		return itemList.toArray(new CombItem[0]);
	}

	public Object clone() {
		StaticComboData data = (StaticComboData) super.clone();
		// super.clone leaves both objects sharing one list, so a new list is needed to keep later
		// adds on either copy apart.
		data.itemList = new ArrayList<CombItem>();
		for (CombItem item : itemList)
			data.itemList.add((CombItem) item.clone());
		return data;
	}
}
