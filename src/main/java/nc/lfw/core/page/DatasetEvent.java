/*
 * Holds the JavaScript event handlers bound to one dataset, keyed by handler name. It keeps the
 * dataset's id alongside them so ViewModelEvents can file the whole set under that id.
 */
package nc.lfw.core.page;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import nc.lfw.core.event.IEventHandlerSupport;
import nc.lfw.core.event.JsEventHandler;

/**
 * 维护某数据集的事件处理
 *
 */
public class DatasetEvent implements IEventHandlerSupport, Serializable{
	private static final long serialVersionUID = 850753071607736558L;

	private String refdatasetid;//某数据集id
	
	private Map<String, JsEventHandler> hsEventHandler = new HashMap<String, JsEventHandler>();//某数据集事件处理表
	
	@Override
	public void addEventHandler(JsEventHandler eventhandler) {
		// A null handler is ignored rather than stored, and a handler whose name matches a stored
		// one replaces it.
		if(eventhandler==null)return;
		String name = eventhandler.getName();
		hsEventHandler.put(name, eventhandler);
		
	}

	@Override
	public Map<String, JsEventHandler> getEventHandlerMap() {
		// Returns the live map, so changes made through it affect this object.
		return hsEventHandler;
	}

	@Override
	public JsEventHandler getEventHandler(String name) {
		if(hsEventHandler.containsKey(name)){
			return hsEventHandler.get(name);
		}else{
			return null;
		}
	}

	@Override
	public void removeEventHandler(String name) {
		if(hsEventHandler.containsKey(name)){
			hsEventHandler.remove(name);
		}
	}

	public String getRefdatasetid() {
		return refdatasetid;
	}

	public void setRefdatasetid(String id) {
		this.refdatasetid = id;
	}

}
