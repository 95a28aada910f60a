/*
 * Contract for holders of JsEventHandler objects keyed by string id, supporting add, lookup by id,
 * the whole map, and removal.
 */
package nc.lfw.core.event;

import java.util.Map;

public interface IEventHandlerSupport {

	public void addEventHandler(JsEventHandler comp);
	
	public Map<String, JsEventHandler> getEventHandlerMap();
	
	public JsEventHandler getEventHandler(String id);

	public void removeEventHandler(String id);
}
