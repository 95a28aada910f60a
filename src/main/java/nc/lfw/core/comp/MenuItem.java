/*
 * Describes one menu entry: display data, a command, hotkey and button settings, state flags, an
 * optional list of child items and a map of named script event handlers. Adding items to a
 * parent's child list builds a tree, whose top level is held by MenubarComp or ContextMenuComp.
 * Clone walks that tree recursively and also copies the handlers, so a cloned menu can be changed
 * without touching the source.
 */
package nc.lfw.core.comp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.lfw.core.event.IEventHandlerSupport;
import nc.lfw.core.event.JsEventHandler;

/**
 * 菜单项，可以包含子菜单项。点击时执行command指定的命令
 * 
 */
public class MenuItem extends WebElement implements IEventHandlerSupport {

	private static final long serialVersionUID = 3892644235698713647L;

	private String i18nName;

	private String langDir;

	private String tip;

	private String command;

	private String tag;

	private String hotKey;

	private String displayHotKey;

	private int modifiers;

	private String imgIcon;

	private String imgIconOn;

	private String imgIconDisable;

	private String btnName;

	private int btnNo;

	private String btnCode;

	private String operatorStatusArray;

	private String businessStatusArray;

	private boolean checkBoxGroup = false;

	private boolean selected = false;

	private boolean enabled = true;

	/**
	 * Null until first needed. Both getChildList and addMenuItem create it on demand, so
	 * getChildList never returns null, even after setChildList(null).
	 */
	private List<MenuItem> childList;

	/**
	 * Keyed by handler name and kept in insertion order; adding a handler under an existing name
	 * replaces the old one in its place.
	 */
	private Map<String, JsEventHandler> eventHandlerMap = new LinkedHashMap<String, JsEventHandler>();

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getI18nName() {
		return i18nName;
	}

	public void setI18nName(String i18nName) {
		this.i18nName = i18nName;
	}

	public String getLangDir() {
		return langDir;
	}

	public void setLangDir(String langDir) {
		this.langDir = langDir;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public void setHotKey(String hotKey) {
		this.hotKey = hotKey;
	}

	public String getDisplayHotKey() {
		return displayHotKey;
	}

	public void setDisplayHotKey(String displayHotKey) {
		this.displayHotKey = displayHotKey;
	}

	public void setModifiers(int modifiers) {
		this.modifiers = modifiers;
	}

	public void setImgIcon(String imgIcon) {
		this.imgIcon = imgIcon;
	}

	public void setImgIconOn(String imgIconOn) {
		this.imgIconOn = imgIconOn;
	}

	public void setImgIconDisable(String imgIconDisable) {
		this.imgIconDisable = imgIconDisable;
	}

	public String getBtnName() {
		return btnName;
	}

	public void setBtnName(String btnName) {
		this.btnName = btnName;
	}

	public int getBtnNo() {
		return btnNo;
	}

	public void setBtnNo(int btnNo) {
		this.btnNo = btnNo;
	}

	public void setBtnCode(String btnCode) {
		this.btnCode = btnCode;
	}

	public void setOperatorStatusArray(String operatorStatusArray) {
		this.operatorStatusArray = operatorStatusArray;
	}

	public void setBusinessStatusArray(String businessStatusArray) {
		this.businessStatusArray = businessStatusArray;
	}

	public void setCheckBoxGroup(boolean checkBoxGroup) {
		this.checkBoxGroup = checkBoxGroup;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public List<MenuItem> getChildList() {
		if (childList == null)
			childList = new ArrayList<MenuItem>();
		return childList;
	}

	public void setChildList(List<MenuItem> childList) {
		this.childList = childList;
	}

	public void addMenuItem(MenuItem item) {
		if (childList == null)
			childList = new ArrayList<MenuItem>();
		childList.add(item);
	}

	public void addEventHandler(JsEventHandler handler) {
		// A null handler throws NullPointerException from getName.
		eventHandlerMap.put(handler.getName(), handler);
	}

	public Map<String, JsEventHandler> getEventHandlerMap() {
		return eventHandlerMap;
	}

	public JsEventHandler getEventHandler(String name) {
		return eventHandlerMap.get(name);
	}

	public void removeEventHandler(String name) {
		eventHandlerMap.remove(name);
	}

	/**
	 * 子菜单项及事件逐个复制
	 */
	public Object clone() {
		MenuItem item = (MenuItem) super.clone();
		// An item without children keeps childList null in the copy, just like the source.
		if (childList != null) {
			// The shallow super copy still points at this item's child list. Clearing the field
			// first makes addMenuItem start a new list instead of appending the clones to the
			// original's list.
			item.childList = null;
			Iterator<MenuItem> it = childList.iterator();
			while (it.hasNext())
				item.addMenuItem((MenuItem) it.next().clone());
		}
		// Same reason for the handler map: without a fresh map, the cloned handlers would be put
		// into the source item's map.
		item.eventHandlerMap = new LinkedHashMap<String, JsEventHandler>();
		Iterator<JsEventHandler> eit = eventHandlerMap.values().iterator();
		while (eit.hasNext())
			item.addEventHandler((JsEventHandler) eit.next().clone());
		return item;
	}

}
