/*
 * Holds the top-level menu items of a menu bar, plus a managed flag and a position identity. On
 * clone, WebComponent.clone first copies the event handlers, and then the copy gets its own list
 * of recursively cloned items.
 */
package nc.lfw.core.comp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 菜单条组件，menuList为顶层菜单项
 * 
 */
public class MenubarComp extends WebComponent {

	private static final long serialVersionUID = 7861926565793879297L;

	private List<MenuItem> menuList = new ArrayList<MenuItem>();

	private boolean managed = false;

	private String posIdentity;

	public List<MenuItem> getMenuList() {
		return menuList;
	}

	public void setMenuList(List<MenuItem> menuList) {
		this.menuList = menuList;
	}

	public void setManaged(boolean managed) {
		this.managed = managed;
	}

	public void setPosIdentity(String posIdentity) {
		this.posIdentity = posIdentity;
	}

	public void addMenuItem(MenuItem item) {
		menuList.add(item);
	}

	public Object clone() {
		MenubarComp comp = (MenubarComp) super.clone();
		// Needed because the shallow copy shares menuList; adding to it directly would grow the
		// original bar's list.
		comp.menuList = new ArrayList<MenuItem>();
		Iterator<MenuItem> it = menuList.iterator();
		while (it.hasNext())
			comp.addMenuItem((MenuItem) it.next().clone());
		return comp;
	}

}
