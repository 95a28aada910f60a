/* Stand-in for the ERP platform: plain JDBC reads of the template and reference tables. */
package nc.bs.uap.templet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.jdbc.framework.StubDatabase;

public class TempletDbUtil {

	/**
	 * Runs a query with its parameters; each row is its column values in select order.
	 */
	public static List<Object[]> rows(String sql, Object... params) throws SQLException {
		return run(sql, params, null);
	}

	/**
	 * Runs a query with its parameters; each row is a map keyed by the lower-case column label.
	 */
	public static List<Map<String, Object>> query(String sql, Object... params) throws SQLException {
		List<String> labels = new ArrayList<String>();
		List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
		for (Object[] row : run(sql, params, labels)) {
			Map<String, Object> map = new HashMap<String, Object>();
			for (int i = 0; i < row.length; i++)
				map.put(labels.get(i), row[i]);
			maps.add(map);
		}
		return maps;
	}

	private static List<Object[]> run(String sql, Object[] params, List<String> labels) throws SQLException {
		List<Object[]> rows = new ArrayList<Object[]>();
		Connection conn = StubDatabase.getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; labels != null && i <= md.getColumnCount(); i++)
				labels.add(md.getColumnLabel(i).toLowerCase());
			while (rs.next()) {
				Object[] row = new Object[md.getColumnCount()];
				for (int i = 0; i < row.length; i++)
					row[i] = rs.getObject(i + 1);
				rows.add(row);
			}
			rs.close();
			ps.close();
		} finally {
			conn.close();
		}
		return rows;
	}

	public static String str(Map<String, Object> row, String col) {
		Object v = row.get(col);
		return v == null ? null : v.toString();
	}

	public static Integer integer(Map<String, Object> row, String col) {
		Object v = row.get(col);
		return v == null ? null : Integer.valueOf(((Number) v).intValue());
	}

	/** A flag column holding Y/N. */
	public static Boolean flag(Map<String, Object> row, String col) {
		return Boolean.valueOf("Y".equalsIgnoreCase(str(row, col)));
	}
}
