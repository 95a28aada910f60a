/* Stand-in for the ERP platform: the first row as a bean of the given class, or null. */
package nc.jdbc.framework.processor;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import nc.jdbc.framework.BeanHelper;

public class BeanProcessor extends BaseProcessor {

	private static final long serialVersionUID = 1L;

	protected Class<?> type;

	public BeanProcessor(Class<?> type) {
		this.type = type;
	}

	public Object processResultSet(ResultSet rs) throws SQLException {
		return rs.next() ? toBean(rs, type) : null;
	}

	/** The current row as a bean: each column (by its label, in lower case) sets the property of that name. */
	public static Object toBean(ResultSet rs, Class<?> type) throws SQLException {
		Object bean;
		try {
			bean = type.newInstance();
		} catch (Exception e) {
			throw new SQLException("cannot create " + type.getName(), e);
		}
		ResultSetMetaData md = rs.getMetaData();
		for (int i = 1; i <= md.getColumnCount(); i++) {
			Object v = rs.getObject(i);
			if (v != null)
				BeanHelper.setProperty(bean, md.getColumnLabel(i).toLowerCase(), v);
		}
		return bean;
	}
}
