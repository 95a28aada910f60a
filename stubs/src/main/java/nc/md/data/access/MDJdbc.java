/* Stand-in for the ERP platform: plain JDBC on the one database, for the metadata and bill stand-ins. */
package nc.md.data.access;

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

public class MDJdbc {

	/** Rows as maps from lower-case column name to value. */
	public static List<Map<String, Object>> query(String sql, Object... params) throws SQLException {
		Connection conn = StubDatabase.getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			while (rs.next()) {
				Map<String, Object> row = new HashMap<String, Object>();
				for (int i = 1; i <= meta.getColumnCount(); i++)
					row.put(meta.getColumnLabel(i).toLowerCase(), rs.getObject(i));
				rows.add(row);
			}
			ps.close();
			return rows;
		} finally {
			conn.close();
		}
	}

	public static int update(String sql, Object... params) throws SQLException {
		Connection conn = StubDatabase.getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			int n = ps.executeUpdate();
			ps.close();
			return n;
		} finally {
			conn.close();
		}
	}
}
