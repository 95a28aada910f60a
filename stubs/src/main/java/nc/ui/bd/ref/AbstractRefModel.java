/* Stand-in for the ERP platform: a reference (look-up) model over one table of the database. */
package nc.ui.bd.ref;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import nc.jdbc.framework.StubDatabase;
import nc.vo.pub.BusinessException;

/**
 * A subclass or the reference's registration (bd_refinfo, see RefModelFactory) sets the table, the
 * shown and hidden fields, the pk/code/name fields and the where part; the model builds its SQL from
 * them. Each data row is a Vector of the selected fields' values as text: the shown fields, then the
 * hidden ones, then the pk/code/name (and the subclass's own key fields) where not among them.
 * A registration's where part stays under the where part a caller sets.
 */
public abstract class AbstractRefModel {

	private String refNodeName;
	private String refTitle;
	private String tableName;
	private String[] fieldCode;
	private String[] fieldName;
	private String[] hiddenFieldCode;
	private String pkFieldCode;
	private String refCodeField;
	private String refNameField;
	private String wherePart = "1=1";
	private String fixedWherePart;
	private String[] blurFields;
	private String blurValue;

	public String getRefNodeName() {
		return refNodeName;
	}

	public void setRefNodeName(String refNodeName) {
		this.refNodeName = refNodeName;
	}

	public String getRefTitle() {
		return refTitle != null ? refTitle : refNodeName;
	}

	public void setRefTitle(String refTitle) {
		this.refTitle = refTitle;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String[] getFieldCode() {
		return fieldCode;
	}

	public void setFieldCode(String[] fieldCode) {
		this.fieldCode = fieldCode;
	}

	public String[] getFieldName() {
		return fieldName;
	}

	public void setFieldName(String[] fieldName) {
		this.fieldName = fieldName;
	}

	public String[] getHiddenFieldCode() {
		return hiddenFieldCode;
	}

	public void setHiddenFieldCode(String[] hiddenFieldCode) {
		this.hiddenFieldCode = hiddenFieldCode;
	}

	public String[] getShowFields() {
		return getFieldCode();
	}

	public String getPkFieldCode() {
		return pkFieldCode;
	}

	public void setPkFieldCode(String pkFieldCode) {
		this.pkFieldCode = pkFieldCode;
	}

	public String getRefCodeField() {
		return refCodeField;
	}

	public void setRefCodeField(String refCodeField) {
		this.refCodeField = refCodeField;
	}

	public String getRefNameField() {
		return refNameField;
	}

	public void setRefNameField(String refNameField) {
		this.refNameField = refNameField;
	}

	public String getWherePart() {
		return wherePart;
	}

	public void setWherePart(String wherePart) {
		this.wherePart = wherePart;
	}

	/** The registration's own condition, kept under any where part set later. */
	void setFixedWherePart(String fixedWherePart) {
		this.fixedWherePart = fixedWherePart;
	}

	public void setBlurFields(String[] blurFields) {
		this.blurFields = blurFields;
	}

	public void setBlurValue(String blurValue) {
		this.blurValue = blurValue;
	}

	/** The shown name of a shown field; null for any other. */
	public String getFieldShowName(String field) {
		int i = indexOf(fieldCode, field);
		return i < 0 || fieldName == null || i >= fieldName.length ? null : fieldName[i];
	}

	/** The position of a field in each data row, -1 when it is not selected. */
	public int getFieldIndex(String field) {
		return getSelectFields().indexOf(field);
	}

	public Vector getRefData() {
		return query(null);
	}

	public Vector reloadData() {
		return getRefData();
	}

	/** The rows whose pk is the value. */
	public Vector matchPkData(String pk) {
		return query(pkFieldCode + " = ?", pk);
	}

	/**
	 * The rows where one of the blur fields (default: code and name) equals the value, else those
	 * where one starts with it.
	 */
	public Vector matchBlurData(String value) {
		String[] fields = blurFields != null ? blurFields : new String[] { refCodeField, refNameField };
		StringBuffer eq = new StringBuffer();
		StringBuffer like = new StringBuffer();
		Object[] params = new Object[fields.length];
		for (int i = 0; i < fields.length; i++) {
			eq.append(i == 0 ? "(" : " or ").append(fields[i]).append(" = ?");
			like.append(i == 0 ? "(" : " or ").append(fields[i]).append(" like ?");
			params[i] = value;
		}
		Vector v = query(eq.append(")").toString(), params);
		if (v.isEmpty()) {
			for (int i = 0; i < params.length; i++)
				params[i] = value + "%";
			v = query(like.append(")").toString(), params);
		}
		return v;
	}

	/** Fields selected beside the shown and hidden ones. */
	protected String[] getKeyFields() {
		return new String[] { pkFieldCode, refCodeField, refNameField };
	}

	/** The data rows of the table under the where part and the condition, ordered by code. */
	protected Vector query(String condition, Object... params) {
		String where = wherePart;
		if (fixedWherePart != null)
			where = where == null || where.trim().length() == 0 ? fixedWherePart : "(" + fixedWherePart + ") and (" + where + ")";
		return select(getSelectFields(), tableName, where, condition, refCodeField, params);
	}

	protected static Vector select(List<String> fields, String table, String where, String condition, String order, Object... params) {
		StringBuffer sql = new StringBuffer("select ");
		for (int i = 0; i < fields.size(); i++)
			sql.append(i == 0 ? "" : ", ").append(fields.get(i));
		sql.append(" from ").append(table);
		if (where != null && where.trim().length() > 0)
			sql.append(" where (").append(where).append(")");
		if (condition != null)
			sql.append(where != null && where.trim().length() > 0 ? " and " : " where ").append(condition);
		if (order != null)
			sql.append(" order by ").append(order);
		Vector<Vector<String>> rows = new Vector<Vector<String>>();
		try {
			for (Object[] r : StubDatabase.rows(sql.toString(), params)) {
				Vector<String> row = new Vector<String>();
				for (int i = 0; i < r.length; i++)
					row.add(r[i] == null ? null : r[i].toString());
				rows.add(row);
			}
		} catch (BusinessException e) {
			throw new RuntimeException(e.getMessage() + ": " + sql, e);
		}
		return rows;
	}

	protected List<String> getSelectFields() {
		List<String> list = new ArrayList<String>();
		addAll(list, fieldCode);
		addAll(list, hiddenFieldCode);
		addAll(list, getKeyFields());
		return list;
	}

	protected static void addAll(List<String> list, String[] fields) {
		for (int i = 0; fields != null && i < fields.length; i++)
			if (fields[i] != null && !list.contains(fields[i]))
				list.add(fields[i]);
	}

	private static int indexOf(String[] a, String s) {
		for (int i = 0; a != null && i < a.length; i++)
			if (a[i].equals(s))
				return i;
		return -1;
	}
}
