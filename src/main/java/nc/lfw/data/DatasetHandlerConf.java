/*
 * Stores a handler class name plus named properties, and builds a fresh handler that is given this
 * configuration so the handler can read its properties by name.
 */
package nc.lfw.data;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.lfw.data.itf.IDatasetHandler;
import nc.lfw.util.LfwClassUtil;

/**
 * 数据集处理类的配置：处理类名及其属性
 */
public class DatasetHandlerConf implements Serializable, Cloneable {

	private static final long serialVersionUID = -1839264577254474151L;

	private String className;
	/**
	 * Insertion-ordered. A repeated name replaces the value but keeps its first position.
	 */
	private Map<String, Property> propertyMap = new LinkedHashMap<String, Property>();

	public void setClassName(String className) {
		this.className = className;
	}

	public void addProperty(Property p) {
		if (p != null)
			propertyMap.put(p.getName(), p);
	}

	public String getPropertyValueByName(String name) {
		Property p = propertyMap.get(name);
		return p == null ? null : p.getValue();
	}

	/**
	 * 每次新建一个处理类实例，处理类可以在字段中保存一次请求的状态；未配置类名时返回null
	 */
	public IDatasetHandler getDatasetHandlerInstance() {
		if (className == null || className.trim().equals(""))
			return null;
		// The cast throws ClassCastException if the named class does not implement
		// IDatasetHandler.
		IDatasetHandler handler = (IDatasetHandler) LfwClassUtil.newInstance(className.trim());
		handler.setDatasetHandlerConf(this);
		return handler;
	}
}
