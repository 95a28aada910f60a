/* Stand-in for the ERP platform: the data access object, running real SQL on the stand-in database. */
package nc.bs.dao;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nc.jdbc.framework.BeanHelper;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.StubDatabase;
import nc.jdbc.framework.mapping.IMappingMeta;
import nc.jdbc.framework.processor.BaseProcessor;
import nc.jdbc.framework.processor.BeanListProcessor;
import nc.jdbc.framework.processor.BeanProcessor;
import nc.jdbc.framework.processor.ResultSetProcessor;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDateTime;

/**
 * A SuperVO is stored in getTableName(), keyed by getPKFieldName(); its attributes that name a column of
 * the table are its columns. A bean with an IMappingMeta is stored by the meta's attributes and columns.
 * A row inserted without a key gets a new one (StubDatabase.newKey()), set on the object and returned.
 * A SuperVO's ts column is set to the time of each insert and update, an empty dr to 0 on insert.
 * Each call runs on its own connection with auto-commit.
 */
public class BaseDAO {

	public BaseDAO() {
	}

	/**
	 * The data source name is ignored in this stub and every call still uses
	 * StubDatabase.getConnection(), unlike the platform's BaseDAO, which runs against the named
	 * data source.
	 */
	public BaseDAO(String dataSource) {
	}

	public Object executeQuery(String sql, ResultSetProcessor processor) throws DAOException {
		return executeQuery(sql, null, processor);
	}

	public Object executeQuery(String sql, SQLParameter param, ResultSetProcessor processor) throws DAOException {
		Connection conn = null;
		try {
			conn = StubDatabase.getConnection();
			PreparedStatement ps = prepare(conn, sql, param);
			ResultSet rs = ps.executeQuery();
			return processor.handleResultSet(rs);
		} catch (SQLException e) {
			throw new DAOException(e.getMessage() + " [" + sql + "]", e);
		} finally {
			close(conn);
		}
	}

	public int executeUpdate(String sql) throws DAOException {
		return executeUpdate(sql, null);
	}

	public int executeUpdate(String sql, SQLParameter param) throws DAOException {
		Connection conn = null;
		try {
			conn = StubDatabase.getConnection();
			return prepare(conn, sql, param).executeUpdate();
		} catch (SQLException e) {
			throw new DAOException(e.getMessage() + " [" + sql + "]", e);
		} finally {
			close(conn);
		}
	}

	public String insertVO(SuperVO vo) throws DAOException {
		String pk = vo.getPrimaryKey();
		if (pk == null || pk.trim().length() == 0) {
			pk = StubDatabase.newKey();
			vo.setPrimaryKey(pk);
		}
		List<String> cols = voColumns(vo);
		stamp(vo, cols, true);
		insert(vo.getTableName(), cols, cols, vo);
		return pk;
	}

	public String[] insertVOArray(SuperVO[] vos) throws DAOException {
		String[] pks = new String[vos == null ? 0 : vos.length];
		for (int i = 0; i < pks.length; i++)
			pks[i] = insertVO(vos[i]);
		return pks;
	}

	public int updateVO(SuperVO vo) throws DAOException {
		List<String> cols = voColumns(vo);
		stamp(vo, cols, false);
		return update(vo.getTableName(), cols, cols, vo.getPKFieldName(), vo);
	}

	public void updateVOArray(SuperVO[] vos) throws DAOException {
		for (int i = 0; vos != null && i < vos.length; i++)
			updateVO(vos[i]);
	}

	public void deleteVO(SuperVO vo) throws DAOException {
		deleteByPK(vo.getTableName(), vo.getPKFieldName(), vo.getPrimaryKey());
	}

	public void deleteVOArray(SuperVO[] vos) throws DAOException {
		for (int i = 0; vos != null && i < vos.length; i++)
			deleteVO(vos[i]);
	}

	public void deleteByPK(Class<?> c, String pk) throws DAOException {
		SuperVO vo = newVO(c);
		deleteByPK(vo.getTableName(), vo.getPKFieldName(), pk);
	}

	public Object retrieveByPK(Class<?> c, String pk) throws DAOException {
		SuperVO vo = newVO(c);
		SQLParameter param = new SQLParameter();
		param.addParam(pk);
		return executeQuery("select * from " + vo.getTableName() + " where " + vo.getPKFieldName() + " = ?", param,
				new BeanProcessor(c));
	}

	public Collection retrieveAll(Class<?> c) throws DAOException {
		return retrieveByClause(c, null);
	}

	public Collection retrieveByClause(Class<?> c, String condition) throws DAOException {
		return retrieveByClause(c, condition, null);
	}

	/** fields: the columns to read (the key is always read); null reads all. */
	public Collection retrieveByClause(Class<?> c, String condition, String[] fields) throws DAOException {
		SuperVO vo = newVO(c);
		String select = "*";
		if (fields != null) {
			StringBuffer buf = new StringBuffer(vo.getPKFieldName());
			for (int i = 0; i < fields.length; i++)
				if (!fields[i].equalsIgnoreCase(vo.getPKFieldName()))
					buf.append(", ").append(fields[i]);
			select = buf.toString();
		}
		return (Collection) executeQuery("select " + select + " from " + vo.getTableName() + where(condition),
				new BeanListProcessor(c));
	}

	/** Beans of class c read through meta; fields: the columns to read, null for all of meta's. */
	public Collection retrieveByClause(final Class<?> c, IMappingMeta meta, String condition, String[] fields)
			throws DAOException {
		final String[] attrs = meta.getAttributes();
		final String[] cols = fields != null ? fields : meta.getColumns();
		final String[] colAttrs = new String[cols.length];
		StringBuffer select = new StringBuffer();
		for (int i = 0; i < cols.length; i++) {
			colAttrs[i] = cols[i];
			for (int k = 0; k < attrs.length; k++)
				if (meta.getColumns()[k].equalsIgnoreCase(cols[i]))
					colAttrs[i] = attrs[k];
			select.append(i == 0 ? "" : ", ").append(cols[i]);
		}
		return (Collection) executeQuery("select " + select + " from " + meta.getTableName() + where(condition),
				new BaseProcessor() {
					private static final long serialVersionUID = 1L;

					public Object processResultSet(ResultSet rs) throws SQLException {
						List<Object> list = new ArrayList<Object>();
						while (rs.next()) {
							Object bean;
							try {
								bean = c.newInstance();
							} catch (Exception e) {
								throw new SQLException("cannot create " + c.getName(), e);
							}
							for (int i = 0; i < colAttrs.length; i++)
								BeanHelper.setProperty(bean, colAttrs[i], rs.getObject(i + 1));
							list.add(bean);
						}
						return list;
					}
				});
	}

	/** The rows whose columns equal the condition VO's non-null attributes, all of them (isAnd) or any. */
	public Collection retrieve(SuperVO condition, boolean isAnd) throws DAOException {
		List<String> cols = voColumns(condition);
		StringBuffer buf = new StringBuffer();
		SQLParameter param = new SQLParameter();
		for (String col : cols) {
			Object v = condition.getAttributeValue(col);
			if (v == null)
				continue;
			buf.append(buf.length() == 0 ? "" : isAnd ? " and " : " or ").append(col).append(" = ?");
			param.addParam(BeanHelper.toJdbc(v));
		}
		return (Collection) executeQuery("select * from " + condition.getTableName()
				+ (buf.length() == 0 ? "" : " where " + buf), param, new BeanListProcessor(condition.getClass()));
	}

	public String insertObject(Object bean, IMappingMeta meta) throws DAOException {
		String pkAttr = pkAttribute(meta);
		Object pk = BeanHelper.getProperty(bean, pkAttr);
		if (pk == null || pk.toString().trim().length() == 0) {
			pk = StubDatabase.newKey();
			BeanHelper.setProperty(bean, pkAttr, pk);
		}
		insert(meta.getTableName(), list(meta.getAttributes()), list(meta.getColumns()), bean);
		return pk.toString();
	}

	public int updateObject(Object bean, IMappingMeta meta) throws DAOException {
		return update(meta.getTableName(), list(meta.getAttributes()), list(meta.getColumns()), pkAttribute(meta), bean);
	}

	public void deleteByPK(IMappingMeta meta, String pk) throws DAOException {
		deleteByPK(meta.getTableName(), meta.getPrimaryKey(), pk);
	}

	private void deleteByPK(String table, String pkColumn, String pk) throws DAOException {
		SQLParameter param = new SQLParameter();
		param.addParam(pk);
		executeUpdate("delete from " + table + " where " + pkColumn + " = ?", param);
	}

	private void insert(String table, List<String> attrs, List<String> cols, Object bean) throws DAOException {
		StringBuffer names = new StringBuffer();
		StringBuffer marks = new StringBuffer();
		SQLParameter param = new SQLParameter();
		for (int i = 0; i < attrs.size(); i++) {
			Object v = BeanHelper.getProperty(bean, attrs.get(i));
			if (v == null)
				continue;
			names.append(names.length() == 0 ? "" : ", ").append(cols.get(i));
			marks.append(marks.length() == 0 ? "?" : ", ?");
			param.addParam(BeanHelper.toJdbc(v));
		}
		executeUpdate("insert into " + table + " (" + names + ") values (" + marks + ")", param);
	}

	private int update(String table, List<String> attrs, List<String> cols, String pkAttr, Object bean)
			throws DAOException {
		StringBuffer sets = new StringBuffer();
		SQLParameter param = new SQLParameter();
		String pkCol = null;
		for (int i = 0; i < attrs.size(); i++) {
			if (attrs.get(i).equalsIgnoreCase(pkAttr)) {
				pkCol = cols.get(i);
				continue;
			}
			Object v = BeanHelper.getProperty(bean, attrs.get(i));
			sets.append(sets.length() == 0 ? "" : ", ").append(cols.get(i)).append(" = ?");
			if (v == null)
				param.addNullParam(java.sql.Types.NULL);
			else
				param.addParam(BeanHelper.toJdbc(v));
		}
		param.addParam(BeanHelper.toJdbc(BeanHelper.getProperty(bean, pkAttr)));
		return executeUpdate("update " + table + " set " + sets + " where " + (pkCol == null ? pkAttr : pkCol) + " = ?",
				param);
	}

	/** Sets the VO's ts column to now and, on insert, an empty dr column to 0. */
	private static void stamp(SuperVO vo, List<String> cols, boolean insert) {
		for (String col : cols) {
			if (col.equalsIgnoreCase("ts"))
				vo.setAttributeValue(col, new UFDateTime());
			else if (insert && col.equalsIgnoreCase("dr") && vo.getAttributeValue(col) == null)
				vo.setAttributeValue(col, Integer.valueOf(0));
		}
	}

	/** The VO's attributes that are columns of its table, the key first. */
	private List<String> voColumns(SuperVO vo) throws DAOException {
		Set<String> tableCols = tableColumns(vo.getTableName());
		List<String> cols = new ArrayList<String>();
		String pk = vo.getPKFieldName();
		if (pk != null)
			cols.add(pk);
		String[] attrs = vo.getAttributeNames();
		for (int i = 0; i < attrs.length; i++) {
			if (!attrs[i].equalsIgnoreCase(pk) && (tableCols.isEmpty() || tableCols.contains(attrs[i].toLowerCase())))
				cols.add(attrs[i]);
		}
		return cols;
	}

	private Set<String> tableColumns(String table) throws DAOException {
		Set<String> cols = new HashSet<String>();
		Connection conn = null;
		try {
			conn = StubDatabase.getConnection();
			DatabaseMetaData md = conn.getMetaData();
			String[] names = { table.toUpperCase(), table, table.toLowerCase() };
			for (int i = 0; i < names.length && cols.isEmpty(); i++) {
				ResultSet rs = md.getColumns(null, null, names[i], null);
				while (rs.next())
					cols.add(rs.getString("COLUMN_NAME").toLowerCase());
				rs.close();
			}
		} catch (SQLException e) {
			throw new DAOException(e);
		} finally {
			close(conn);
		}
		return cols;
	}

	private static String pkAttribute(IMappingMeta meta) {
		String[] attrs = meta.getAttributes();
		String[] cols = meta.getColumns();
		for (int i = 0; i < cols.length; i++)
			if (cols[i].equalsIgnoreCase(meta.getPrimaryKey()))
				return attrs[i];
		return meta.getPrimaryKey();
	}

	private static SuperVO newVO(Class<?> c) throws DAOException {
		try {
			return (SuperVO) c.newInstance();
		} catch (Exception e) {
			throw new DAOException("cannot create " + c.getName(), e);
		}
	}

	private static String where(String condition) {
		return condition == null || condition.trim().length() == 0 ? "" : " where " + condition;
	}

	private static List<String> list(String[] a) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < a.length; i++)
			l.add(a[i]);
		return l;
	}

	private static PreparedStatement prepare(Connection conn, String sql, SQLParameter param) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; param != null && i < param.getCount(); i++) {
			Object v = param.get(i);
			if (v instanceof SQLParameter.NullParam)
				ps.setNull(i + 1, ((SQLParameter.NullParam) v).getType());
			else
				ps.setObject(i + 1, BeanHelper.toJdbc(v));
		}
		return ps;
	}

	private static void close(Connection conn) {
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException e) {
			}
		}
	}
}
