/* Stand-in for the ERP platform: one column of the first row (by 1-based index or name), or null. */
package nc.jdbc.framework.processor;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ColumnProcessor extends BaseProcessor {

	private static final long serialVersionUID = 1L;

	private int index = 1;

	private String name = null;

	public ColumnProcessor() {
	}

	public ColumnProcessor(int index) {
		this.index = index;
	}

	public ColumnProcessor(String name) {
		this.name = name;
	}

	public Object processResultSet(ResultSet rs) throws SQLException {
		if (!rs.next())
			return null;
		return name == null ? rs.getObject(index) : rs.getObject(name);
	}
}
