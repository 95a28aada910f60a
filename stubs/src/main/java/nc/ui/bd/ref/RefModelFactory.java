/* Stand-in for the ERP platform: the reference registry (table bd_refinfo) that names the model of a reference. */
package nc.ui.bd.ref;

import java.util.List;
import java.util.Map;

import nc.jdbc.framework.StubDatabase;
import nc.vo.pub.BusinessException;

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
			rows = StubDatabase.query("select * from bd_refinfo where name = ?", refNodeName);
		} catch (BusinessException e) {
			throw new RuntimeException(e);
		}
		if (rows.isEmpty())
			return newModel(refNodeName);
		Map<String, Object> r = rows.get(0);
		String clazz = StubDatabase.str(r, "refclass");
		if (clazz != null)
			return newModel(clazz);
		Integer type = StubDatabase.integer(r, "reftype");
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
		m.setRefTitle(StubDatabase.str(r, "title"));
		m.setTableName(StubDatabase.str(r, "tablename"));
		m.setFieldCode(list(r, "fieldcodes"));
		m.setFieldName(list(r, "fieldnames"));
		m.setHiddenFieldCode(list(r, "hiddenfields"));
		m.setPkFieldCode(StubDatabase.str(r, "pkfield"));
		m.setRefCodeField(StubDatabase.str(r, "codefield"));
		m.setRefNameField(StubDatabase.str(r, "namefield"));
		m.setFixedWherePart(StubDatabase.str(r, "wherepart"));
		if (m instanceof AbstractRefTreeModel) {
			AbstractRefTreeModel t = (AbstractRefTreeModel) m;
			t.setFatherField(StubDatabase.str(r, "fatherfield"));
			t.setChildField(StubDatabase.str(r, "childfield"));
			t.setCodingRule(StubDatabase.str(r, "codingrule"));
			t.setRootName(StubDatabase.str(r, "rootname"));
			t.setClassTableName(StubDatabase.str(r, "classtable"));
			t.setClassFieldCode(list(r, "classfields"));
			t.setClassWherePart(StubDatabase.str(r, "classwherepart"));
			t.setClassJoinField(StubDatabase.str(r, "classjoinfield"));
			t.setClassRefCodeField(StubDatabase.str(r, "classcodefield"));
			t.setClassRefNameField(StubDatabase.str(r, "classnamefield"));
			t.setDocJoinField(StubDatabase.str(r, "docjoinfield"));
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
		String s = StubDatabase.str(r, col);
		return s == null ? null : s.split(",");
	}
}
