/* Stand-in for the ERP platform: every row as a bean of the given class, in a List. */
package nc.jdbc.framework.processor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BeanListProcessor extends BaseProcessor {

	private static final long serialVersionUID = 1L;

	protected Class<?> type;

	public BeanListProcessor(Class<?> type) {
		this.type = type;
	}

	public Object processResultSet(ResultSet rs) throws SQLException {
		List<Object> list = new ArrayList<Object>();
		while (rs.next())
			list.add(BeanProcessor.toBean(rs, type));
		return list;
	}
}
