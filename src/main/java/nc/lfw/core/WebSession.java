/*
 * Serializable attribute store keyed by string, so the whole session can be serialized.
 */
package nc.lfw.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义的session实现，保存可序列化的属性
 */
public class WebSession implements Serializable {
	
	private static final long serialVersionUID = -2569163878452964953L;
	
	/**
	 * Stays null until the first setAttribute call.
	 */
	private Map<String, Serializable> infoMap = null;
	
	public Serializable getAttribute(String key){
		return this.infoMap == null?null:this.infoMap.get(key);
	}
	
	public void setAttribute(String key, Serializable obj){
		if(this.infoMap == null){
			this.infoMap = new HashMap<String, Serializable>();
		}
		infoMap.put(key, obj);
	}
	
	/**
	 * Returns the live map itself, or null if nothing was set.
	 */
	public Map<String, Serializable> getAttributeMap() {
		return this.infoMap;
	}
}
