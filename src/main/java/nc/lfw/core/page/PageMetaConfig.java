/*
 * Gathers a page's configuration as plain strings for the processor, model, view, menu and events.
 * It also keeps a name-keyed map of JavaScript event handlers that can be added, looked up and
 * removed.
 */
package nc.lfw.core.page;

import java.util.HashMap;
import java.util.Map;

import nc.lfw.core.event.JsEventHandler;

/**
 * 页面元数据配置类
 *
 */
public class PageMetaConfig {
	//事件定义
	private Map<String, JsEventHandler> hsEventHandler = new HashMap<String, JsEventHandler>();
	
	private String processor;
	private String model;
	private String view;
	private String menu;
	private String events;
	
	public void addEventHandler(JsEventHandler eventhandler) {
		// Null handlers are dropped, and a handler sharing a name with a stored one replaces it.
		if(eventhandler==null)return;
		String name = eventhandler.getName();
		hsEventHandler.put(name, eventhandler);
	}

	public Map<String, JsEventHandler> eventHandlers() {
		// Returns the live map, so edits through it change this configuration.
		return hsEventHandler;
	}

	public JsEventHandler getEventHandler(String name) {
		if(hsEventHandler.containsKey(name)){
			return hsEventHandler.get(name);
		}else{
			return null;
		}
	}

	public void removeEventHandler(String name) {
		// Removing a name that is not stored does nothing.
		if(hsEventHandler.containsKey(name)){
			hsEventHandler.remove(name);
		}
	}
	
	public String getMenu() {
		return menu;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}
	
	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}
	
	public String getProcessor() {
		return processor;
	}

	public void setProcessor(String processor) {
		this.processor = processor;
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	public String getEvents() {
		return events;
	}

	public void setEvents(String events) {
		this.events = events;
	}
}
