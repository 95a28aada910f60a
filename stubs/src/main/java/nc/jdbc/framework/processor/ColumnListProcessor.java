/* Stand-in for the ERP platform: one column (by 1-based index or name) of every row, in a List. */
package nc.jdbc.framework.processor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ColumnListProcessor extends BaseProcessor {

	private static final long serialVersionUID = 1L;

	private int index = 1;

	private String name = null;

	public ColumnListProcessor() {
	}

	public ColumnListProcessor(int index) {
		this.index = index;
	}

	public ColumnListProcessor(String name) {
		this.name = name;
	}

	public Object processResultSet(ResultSet rs) throws SQLException {
		List<Object> list = new ArrayList<Object>();
		while (rs.next())
			list.add(name == null ? rs.getObject(index) : rs.getObject(name));
		return list;
	}
}
