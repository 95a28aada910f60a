/* Stand-in for the ERP platform: plain JDBC on the one database for the system-management and workflow stand-ins. */
package nc.bs.uap.sf.facility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import nc.jdbc.framework.BeanHelper;
import nc.jdbc.framework.StubDatabase;
import nc.vo.pub.BusinessException;

public class SmDb {

	/** Rows of a query, each an array of its column values. */
	public static List<Object[]> query(String sql, Object... params) throws BusinessException {
		Connection conn = null;
		try {
			conn = StubDatabase.getConnection();
			PreparedStatement ps = prepare(conn, sql, params);
			ResultSet rs = ps.executeQuery();
			int n = rs.getMetaData().getColumnCount();
			List<Object[]> rows = new ArrayList<Object[]>();
			while (rs.next()) {
				Object[] row = new Object[n];
				for (int i = 0; i < n; i++)
					row[i] = rs.getObject(i + 1);
				rows.add(row);
			}
			ps.close();
			return rows;
		} catch (SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		} finally {
			close(conn);
		}
	}

	/** The first column of the first row, or null. */
	public static Object value(String sql, Object... params) throws BusinessException {
		List<Object[]> rows = query(sql, params);
		return rows.isEmpty() ? null : rows.get(0)[0];
	}

	public static String string(String sql, Object... params) throws BusinessException {
		Object v = value(sql, params);
		return v == null ? null : v.toString().trim();
	}

	/** Beans of class c, each column set on the attribute of its (lower-case) label. */
	public static <T> List<T> beans(Class<T> c, String sql, Object... params) throws BusinessException {
		Connection conn = null;
		try {
			conn = StubDatabase.getConnection();
			PreparedStatement ps = prepare(conn, sql, params);
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData md = rs.getMetaData();
			List<T> list = new ArrayList<T>();
			while (rs.next()) {
				T bean = c.newInstance();
				for (int i = 1; i <= md.getColumnCount(); i++)
					BeanHelper.setBeanProperty(bean, md.getColumnLabel(i).toLowerCase(), rs.getObject(i));
				list.add(bean);
			}
			ps.close();
			return list;
		} catch (SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		} catch (InstantiationException e) {
			throw new BusinessException(e.getMessage(), e);
		} catch (IllegalAccessException e) {
			throw new BusinessException(e.getMessage(), e);
		} finally {
			close(conn);
		}
	}

	public static int update(String sql, Object... params) throws BusinessException {
		Connection conn = null;
		try {
			conn = StubDatabase.getConnection();
			PreparedStatement ps = prepare(conn, sql, params);
			int n = ps.executeUpdate();
			ps.close();
			return n;
		} catch (SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		} finally {
			close(conn);
		}
	}

	public static String newPk() {
		return StubDatabase.newKey();
	}

	/** "?,?,?" for n values. */
	public static String marks(int n) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < n; i++)
			sb.append(i == 0 ? "?" : ",?");
		return sb.toString();
	}

	private static PreparedStatement prepare(Connection conn, String sql, Object[] params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; params != null && i < params.length; i++)
			ps.setObject(i + 1, BeanHelper.toJdbc(params[i]));
		return ps;
	}

	private static void close(Connection conn) {
		try {
			if (conn != null)
				conn.close();
		} catch (SQLException e) {
		}
	}
}
