/* Stand-in for the ERP platform: the reference registry (table bd_refinfo) that names the model of a reference. */
package nc.ui.bd.ref;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import nc.bs.uap.templet.TempletDbUtil;

/**
 * A registration names its model class (refclass), or configures a generic model of its type
 * (reftype 0 grid, 1 tree, 2 grid-tree) from its own columns; lists are comma separated.
 */
public class RefModelFactory {

	/**
	 * The model of a registered reference name, or of a model class named directly; null for
	 * anything else.
	 */
	public static AbstractRefModel getRefModel(String refNodeName) {
		if (refNodeName == null)
			return null;
		List<Map<String, Object>> rows;
		try {
			rows = TempletDbUtil.query("select * from bd_refinfo where name = ?", refNodeName);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		if (rows.isEmpty())
			return newModel(refNodeName);
		Map<String, Object> r = rows.get(0);
		String clazz = TempletDbUtil.str(r, "refclass");
		if (clazz != null)
			return newModel(clazz);
		Integer type = TempletDbUtil.integer(r, "reftype");
		AbstractRefModel m;
		if (type != null && type.intValue() == 2)
			m = new AbstractRefGridTreeModel() {
			};
		else if (type != null && type.intValue() == 1)
			m = new AbstractRefTreeModel() {
			};
		else
			m = new AbstractRefModel() {
			};
		m.setRefNodeName(refNodeName);
		m.setRefTitle(TempletDbUtil.str(r, "title"));
		m.setTableName(TempletDbUtil.str(r, "tablename"));
		m.setFieldCode(list(r, "fieldcodes"));
		m.setFieldName(list(r, "fieldnames"));
		m.setHiddenFieldCode(list(r, "hiddenfields"));
		m.setPkFieldCode(TempletDbUtil.str(r, "pkfield"));
		m.setRefCodeField(TempletDbUtil.str(r, "codefield"));
		m.setRefNameField(TempletDbUtil.str(r, "namefield"));
		m.setFixedWherePart(TempletDbUtil.str(r, "wherepart"));
		if (m instanceof AbstractRefTreeModel) {
			AbstractRefTreeModel t = (AbstractRefTreeModel) m;
			t.setFatherField(TempletDbUtil.str(r, "fatherfield"));
			t.setChildField(TempletDbUtil.str(r, "childfield"));
			t.setCodingRule(TempletDbUtil.str(r, "codingrule"));
			t.setRootName(TempletDbUtil.str(r, "rootname"));
			t.setClassTableName(TempletDbUtil.str(r, "classtable"));
			t.setClassFieldCode(list(r, "classfields"));
			t.setClassWherePart(TempletDbUtil.str(r, "classwherepart"));
			t.setClassJoinField(TempletDbUtil.str(r, "classjoinfield"));
			t.setClassRefCodeField(TempletDbUtil.str(r, "classcodefield"));
			t.setClassRefNameField(TempletDbUtil.str(r, "classnamefield"));
			t.setDocJoinField(TempletDbUtil.str(r, "docjoinfield"));
		}
		return m;
	}

	private static AbstractRefModel newModel(String className) {
		try {
			Class<?> c = Class.forName(className);
			return AbstractRefModel.class.isAssignableFrom(c) ? (AbstractRefModel) c.newInstance() : null;
		} catch (ClassNotFoundException e) {
			return null;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String[] list(Map<String, Object> r, String col) {
		String s = TempletDbUtil.str(r, col);
		return s == null ? null : s.split(",");
	}
}
