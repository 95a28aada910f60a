/* Stand-in for the ERP platform: every row as a Map of lower-case column label to value, in a List. */
package nc.jdbc.framework.processor;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapListProcessor extends BaseProcessor {

	private static final long serialVersionUID = 1L;

	public Object processResultSet(ResultSet rs) throws SQLException {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		ResultSetMetaData md = rs.getMetaData();
		while (rs.next()) {
			Map<String, Object> row = new HashMap<String, Object>();
			for (int i = 1; i <= md.getColumnCount(); i++)
				row.put(md.getColumnLabel(i).toLowerCase(), rs.getObject(i));
			list.add(row);
		}
		return list;
	}
}
