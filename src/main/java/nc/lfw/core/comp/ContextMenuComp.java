/*
 * Holds the ordered menu items of a context menu. On clone it copies each item deeply, on top of
 * the event handler copy that WebComponent.clone already makes.
 */
package nc.lfw.core.comp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 右键菜单组件
 * 
 */
public class ContextMenuComp extends WebComponent {

	private static final long serialVersionUID = 1999814609865225238L;

	private List<MenuItem> menuList = new ArrayList<MenuItem>();

	public List<MenuItem> getMenuList() {
		return menuList;
	}

	public void setMenuList(List<MenuItem> menuList) {
		this.menuList = menuList;
	}

	public void addMenuItem(MenuItem item) {
		menuList.add(item);
	}

	public Object clone() {
		ContextMenuComp comp = (ContextMenuComp) super.clone();
		// The shallow super copy still shares this list. A fresh list is needed here, or adding
		// items to the copy would also grow the original menu's list.
		comp.menuList = new ArrayList<MenuItem>();
		Iterator<MenuItem> it = menuList.iterator();
		while (it.hasNext())
			comp.addMenuItem((MenuItem) it.next().clone());
		return comp;
	}

}
