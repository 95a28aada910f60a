/*
 * Base class for page components. It adds to WebElement layout strings, visibility and enabled
 * flags, a context menu reference and a name-keyed map of script event handlers. Subclasses that
 * hold lists or nested objects call super.clone first, which gives them a copy with its own
 * handler map, and then replace their own shared fields. Size defaults to 100% by 100% at 0,0 with
 * relative positioning.
 */
package nc.lfw.core.comp;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.lfw.core.event.IEventHandlerSupport;
import nc.lfw.core.event.JsEventHandler;

/**
 * 页面组件基类，组件有位置、大小，并可以挂接事件处理
 * 
 */
public class WebComponent extends WebElement implements IEventHandlerSupport {

	private static final long serialVersionUID = -5127466376785431137L;

	/**
	 * Layout values are strings stored as given; nothing here parses or validates them.
	 */
	private String width = "100%";

	private String height = "100%";

	private String left = "0";

	private String top = "0";

	private String position = "relative";

	private String className;

	private String marginLeft;

	private String marginRight;

	private String marginTop;

	private String marginBottom;

	private boolean visible = true;

	private boolean enabled = true;

	private String contextMenu;

	/**
	 * Insertion-ordered and keyed by handler name, so a second handler with the same name replaces
	 * the first while keeping its place.
	 */
	private Map<String, JsEventHandler> eventHandlerMap = new LinkedHashMap<String, JsEventHandler>();

	public WebComponent() {
		super();
	}

	public WebComponent(String id) {
		super(id);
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
	 * 事件处理也一并复制，复制后的组件与原组件互不影响
	 */
	public Object clone() {
		WebComponent comp = (WebComponent) super.clone();
		// The shallow copy from WebElement shares this map. A new one is created before the cloned
		// handlers are added, so adding or removing a handler on the copy leaves the original
		// intact.
		comp.eventHandlerMap = new LinkedHashMap<String, JsEventHandler>();
		Iterator<JsEventHandler> it = eventHandlerMap.values().iterator();
		while (it.hasNext())
			comp.addEventHandler((JsEventHandler) it.next().clone());
		return comp;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getLeft() {
		return left;
	}

	public void setLeft(String left) {
		this.left = left;
	}

	public String getTop() {
		return top;
	}

	public void setTop(String top) {
		this.top = top;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setMarginLeft(String marginLeft) {
		this.marginLeft = marginLeft;
	}

	public void setMarginRight(String marginRight) {
		this.marginRight = marginRight;
	}

	public void setMarginTop(String marginTop) {
		this.marginTop = marginTop;
	}

	public void setMarginBottom(String marginBottom) {
		this.marginBottom = marginBottom;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setContextMenu(String contextMenu) {
		this.contextMenu = contextMenu;
	}
}
