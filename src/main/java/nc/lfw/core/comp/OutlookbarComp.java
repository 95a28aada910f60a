/*
 * Keeps an ordered list of outlook items and the id of the current one, with lookups by index and
 * by id. getCurrentItem falls back to the first item's id and saves it, while getCurrentIndex
 * reports 0 for an unset id. clone gives the copy its own list of cloned items.
 */
package nc.lfw.core.comp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.lfw.core.exception.LfwRuntimeException;

/**
 * 菜单展示相关
 * 
 */
public class OutlookbarComp extends WebComponent {

	private static final long serialVersionUID = 7287706096152841782L;

	private List<OutlookItem> itemList = new ArrayList<OutlookItem>();

	private String currentItem = null;

	public String getCurrentItem() {
		// For example, with items a and b and nothing set, the first call stores and returns a.
		if (currentItem == null && itemList.size() > 0) {
			currentItem = itemList.get(0).getId();
		}
		return currentItem;
	}

	public int getCurrentIndex() {
		if (currentItem == null)
			return 0;
		for (int i = 0; i < itemList.size(); i++) {
			if (itemList.get(i).getId().equals(currentItem))
				return i;
		}
		// An id that names no item in the list gives -1.
		return -1;
	}

	public int getItemIndex(String tab) {
		for (int i = 0; i < itemList.size(); i++) {
			if (itemList.get(i).getId().equals(tab))
				return i;
		}
		return -1;
	}

	public void setCurrentItem(String currentTab) {
		this.currentItem = currentTab;
	}

	public List<OutlookItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<OutlookItem> itemList) {
		this.itemList = itemList;
	}

	public void addOutlookItem(OutlookItem item) {
		this.itemList.add(item);
	}

	public OutlookItem getItem(int index) {
		// The index is passed straight to the list, so a value outside 0 to size minus 1 throws
		// IndexOutOfBoundsException.
		return this.itemList.get(index);
	}

	public OutlookItem getItem(String id) {
		for (int i = 0; i < itemList.size(); i++) {
			if (itemList.get(i).getId().equals(id))
				return itemList.get(i);
		}
		return null;
	}

	public Object clone() {
		OutlookbarComp outlook = (OutlookbarComp) super.clone();
		if (itemList != null) {
			outlook.itemList = new ArrayList<OutlookItem>();
			Iterator<OutlookItem> it = itemList.iterator();
			while (it.hasNext()) {
				outlook.addOutlookItem((OutlookItem) it.next().clone());
			}
		}

		return outlook;
	}

	@Override
	public void mergeProperties(WebElement ele) {
		throw new LfwRuntimeException("not implemented");
	}
}
