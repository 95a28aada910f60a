/*
 * Holds tab items in order, along with the id of the shown tab and a flag for hiding a lone tab.
 * Lookups go by list index or by item id; an id passed to setCurrentItem is not checked against
 * the list. clone builds a fresh list of cloned items so the copy's tabs are separate.
 */
package nc.lfw.core.comp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.lfw.core.exception.LfwRuntimeException;

public class TabComp extends WebComponent {
	private static final long serialVersionUID = -3972504625546912753L;

	/**
	 * 当前显示的tab项id
	 */
	private String currentItem = null;

	/**
	 * tab项的列表
	 */
	private List<TabItem> itemList = new ArrayList<TabItem>();

	/**
	 * 单个tab的时候是否需要隐藏
	 */
	private boolean oneTabHide = false;

	public TabComp() {
		super();
	}

	public TabComp(String id) {
		super(id);
	}

	/**
	 * 获取当前展示的tab项id，未设置时取第一项
	 */
	public String getCurrentItem() {
		// The fallback is stored, so with tabs x and y and no current set, this returns x and
		// later calls to getCurrentIndex give 0.
		if (this.currentItem == null && itemList.size() > 0)
			currentItem = itemList.get(0).getId();
		return currentItem;
	}

	public int getCurrentIndex() {
		// An unset id reports 0 even when the list is empty.
		if (this.currentItem == null)
			return 0;
		for (int i = 0; i < itemList.size(); i++) {
			if (itemList.get(i).getId().equals(currentItem))
				return i;
		}
		return -1;
	}

	/**
	 * Linear scan by id; -1 when no item matches.
	 */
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

	public List<TabItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<TabItem> itemList) {
		this.itemList = itemList;
	}

	public void addTabItem(TabItem item) {
		this.itemList.add(item);
	}

	public TabItem getItem(int index) {
		return this.itemList.get(index);
	}

	public TabItem getItem(String id) {
		for (int i = 0; i < itemList.size(); i++) {
			if (itemList.get(i).getId().equals(id))
				return itemList.get(i);
		}
		return null;
	}

	public Object clone() {
		TabComp tab = (TabComp) super.clone();
		if (itemList != null) {
			tab.itemList = new ArrayList<TabItem>();
			Iterator<TabItem> it = itemList.iterator();
			while (it.hasNext()) {
				tab.addTabItem((TabItem) it.next().clone());
			}
		}
		return tab;
	}

	public boolean isOneTabHide() {
		return oneTabHide;
	}

	public void setOneTabHide(boolean oneTabHide) {
		this.oneTabHide = oneTabHide;
	}

	@Override
	public void mergeProperties(WebElement ele) {
		throw new LfwRuntimeException("not implemented");
	}

}
