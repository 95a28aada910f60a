/*
 * Keeps theme elements in a map keyed by name. Setting an existing name replaces its value, and an
 * unknown name reads as null.
 */
package nc.lfw.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 主题:主题元素(颜色等)名称到值的映射
 */
public class LfwTheme {
	private Map<String, String> elementMap = new HashMap<String, String>();

	public void setThemeElement(String key, String value) {
		elementMap.put(key, value);
	}

	public String getThemeElement(String key) {
		return elementMap.get(key);
	}
}
