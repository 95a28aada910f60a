/* Stand-in for the ERP platform: a value object stored as one row of its table. */
package nc.vo.pub;

import java.util.ArrayList;
import java.util.List;

import nc.jdbc.framework.BeanHelper;

/**
 * The table is getTableName(), its key column getPKFieldName(), a body row's link to its head
 * getParentPKFieldName(). The attributes are the value fields the subclasses declare; each is read
 * and written through its getter/setter (names matched without regard to case), else the field.
 */
public abstract class SuperVO extends CircularlyAccessibleValueObject {

	private static final long serialVersionUID = 1L;

	public String getTableName() {
		return null;
	}

	public String getPKFieldName() {
		return null;
	}

	public String getParentPKFieldName() {
		return null;
	}

	public String[] getAttributeNames() {
		List<String> names = new ArrayList<String>();
		for (Class<?> c = getClass(); c != SuperVO.class && c != null; c = c.getSuperclass())
			names.addAll(0, BeanHelper.getValueFieldNames(c));
		return names.toArray(new String[names.size()]);
	}

	public Object getAttributeValue(String name) {
		return BeanHelper.getBeanProperty(this, name);
	}

	public void setAttributeValue(String name, Object value) {
		BeanHelper.setBeanProperty(this, name, value);
	}

	public String getPrimaryKey() {
		String pk = getPKFieldName();
		if (pk == null)
			return null;
		Object v = getAttributeValue(pk);
		return v == null ? null : v.toString();
	}

	public void setPrimaryKey(String key) {
		String pk = getPKFieldName();
		if (pk != null)
			setAttributeValue(pk, key);
	}
}
