/* Stand-in for the ERP platform: the one database every datasource and account maps to (H2), and plain JDBC on it for the other stand-ins. */
package nc.jdbc.framework;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.pub.BusinessException;

import org.h2.tools.RunScript;

/**
 * Opens the database named by the system property nc.db.url (default: in memory). On first use it runs
 * the class-path scripts /nc-platform.sql (platform tables and seed) and /lfw-ddl.sql (the framework's
 * own tables), each if present (a failing script is reported once and not run again). Callers close the
 * connections they get; the query and update helpers close their own.
 */
public class StubDatabase {

	public static final String DEFAULT_URL = "jdbc:h2:mem:nc;DB_CLOSE_DELAY=-1;MODE=LEGACY;NON_KEYWORDS=DAY,MONTH,YEAR,VALUE,KEY";

	private static final String[] SCRIPTS = { "/nc-platform.sql", "/lfw-ddl.sql" };

	private static boolean initialized = false;

	private static final long START = System.currentTimeMillis();

	private static long counter = 0;

	public static String getUrl() {
		return System.getProperty("nc.db.url", DEFAULT_URL);
	}

	public static Connection getConnection() throws SQLException {
		synchronized (StubDatabase.class) {
			if (!initialized) {
				initialized = true;
				Connection conn = open();
				try {
					for (int i = 0; i < SCRIPTS.length; i++)
						runScript(conn, SCRIPTS[i]);
				} finally {
					conn.close();
				}
			}
		}
		return open();
	}

	/** A new 20-character primary key, unique in this database. */
	public static synchronized String newKey() {
		String head = Long.toString(START, 36).toUpperCase();
		String tail = Long.toString(++counter, 36).toUpperCase();
		StringBuffer buf = new StringBuffer(head);
		while (buf.length() + tail.length() < 20)
			buf.append('0');
		return buf.append(tail).toString();
	}

	/** Rows of a query, each an array of its column values in select order. */
	public static List<Object[]> rows(String sql, Object... params) throws BusinessException {
		return run(sql, params, null);
	}

	/** Rows of a query, each a map keyed by the lower-case column label. */
	public static List<Map<String, Object>> query(String sql, Object... params) throws BusinessException {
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

	/** The first column of the first row, or null. */
	public static Object value(String sql, Object... params) throws BusinessException {
		List<Object[]> rows = rows(sql, params);
		return rows.isEmpty() ? null : rows.get(0)[0];
	}

	public static String string(String sql, Object... params) throws BusinessException {
		Object v = value(sql, params);
		return v == null ? null : v.toString().trim();
	}

	/** Beans of class c, each column set on the attribute of its (lower-case) label. */
	public static <T> List<T> beans(Class<T> c, String sql, Object... params) throws BusinessException {
		List<String> labels = new ArrayList<String>();
		List<T> list = new ArrayList<T>();
		try {
			for (Object[] row : run(sql, params, labels)) {
				T bean = c.newInstance();
				for (int i = 0; i < row.length; i++)
					BeanHelper.setBeanProperty(bean, labels.get(i), row[i]);
				list.add(bean);
			}
		} catch (InstantiationException e) {
			throw new BusinessException(e.getMessage(), e);
		} catch (IllegalAccessException e) {
			throw new BusinessException(e.getMessage(), e);
		}
		return list;
	}

	public static int update(String sql, Object... params) throws BusinessException {
		try {
			Connection conn = getConnection();
			try {
				PreparedStatement ps = prepare(conn, sql, params);
				int n = ps.executeUpdate();
				ps.close();
				return n;
			} finally {
				conn.close();
			}
		} catch (SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	/** "?,?,?" for n values. */
	public static String marks(int n) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < n; i++)
			sb.append(i == 0 ? "?" : ",?");
		return sb.toString();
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

	private static List<Object[]> run(String sql, Object[] params, List<String> labels) throws BusinessException {
		List<Object[]> rows = new ArrayList<Object[]>();
		try {
			Connection conn = getConnection();
			try {
				PreparedStatement ps = prepare(conn, sql, params);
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
				ps.close();
			} finally {
				conn.close();
			}
		} catch (SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
		return rows;
	}

	private static PreparedStatement prepare(Connection conn, String sql, Object[] params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; params != null && i < params.length; i++)
			ps.setObject(i + 1, BeanHelper.toJdbc(params[i]));
		return ps;
	}

	private static Connection open() throws SQLException {
		try {
			Class.forName("org.h2.Driver");
		} catch (ClassNotFoundException e) {
			throw new SQLException(e);
		}
		return DriverManager.getConnection(getUrl(), "sa", "");
	}

	private static void runScript(Connection conn, String name) throws SQLException {
		InputStream in = StubDatabase.class.getResourceAsStream(name);
		if (in == null)
			return;
		try {
			RunScript.execute(conn, new InputStreamReader(in, "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new SQLException(e);
		} finally {
			try {
				in.close();
			} catch (java.io.IOException e) {
			}
		}
	}
}
