/*
 * Routes attribute writes by name: names the VO declares, compared case-insensitively, go to
 * SuperVO, and any other name goes to a per-instance map. Reads check that map first.
 */
package nc.lfw.config.vo;

import java.util.HashMap;
import java.util.Map;

import nc.vo.pub.SuperVO;

/**
 * 可携带扩展属性的SuperVO。VO自身没有的属性存入扩展属性表，不写入数据库表。
 */
public abstract class LfwSuperVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> extMap = new HashMap<String, Object>();

	public Map<String, Object> getExtMap() {
		return extMap;
	}

	@Override
	public Object getAttributeValue(String name) {
		// containsKey rather than a null check lets an extension entry that holds null still take
		// precedence over the VO's own value.
		if (extMap.containsKey(name))
			return extMap.get(name);
		return super.getAttributeValue(name);
	}

	@Override
	public void setAttributeValue(String name, Object value) {
		if (isOwnAttribute(name))
			super.setAttributeValue(name, value);
		else
			extMap.put(name, value);
	}

	private boolean isOwnAttribute(String name) {
		String[] names = super.getAttributeNames();
		for (int i = 0; i < names.length; i++) {
			// Example: "PK_CORP" matches a declared "pk_corp", so the write reaches the VO field.
			if (names[i].equalsIgnoreCase(name))
				return true;
		}
		return false;
	}
}
