/* Stand-in for the ERP platform: a tree reference model. */
package nc.ui.bd.ref;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The tree comes from the father/child fields of the table, or from a coding rule over the codes;
 * a two-level tree has a class table (class fields, class join field) whose rows the documents join
 * through the document join field. The class join value, when set, limits the documents to one
 * class ("query" or null: all).
 */
public abstract class AbstractRefTreeModel extends AbstractRefModel {

	private String fatherField;
	private String childField;
	private String codingRule;
	private String rootName;
	private boolean notLeafSelectedEnabled = true;
	private String classTableName;
	private String[] classFieldCode;
	private String classWherePart;
	private String classJoinField;
	private String classRefCodeField;
	private String classRefNameField;
	private String docJoinField;
	private String classJoinValue;

	public String getFatherField() {
		return fatherField;
	}

	public void setFatherField(String fatherField) {
		this.fatherField = fatherField;
	}

	public String getChildField() {
		return childField;
	}

	public void setChildField(String childField) {
		this.childField = childField;
	}

	public String getCodingRule() {
		return codingRule;
	}

	public void setCodingRule(String codingRule) {
		this.codingRule = codingRule;
	}

	public String getRootName() {
		return rootName != null ? rootName : getRefTitle();
	}

	public void setRootName(String rootName) {
		this.rootName = rootName;
	}

	public boolean isNotLeafSelectedEnabled() {
		return notLeafSelectedEnabled;
	}

	public void setClassTableName(String classTableName) {
		this.classTableName = classTableName;
	}

	public String[] getClassFieldCode() {
		return classFieldCode;
	}

	public void setClassFieldCode(String[] classFieldCode) {
		this.classFieldCode = classFieldCode;
	}

	public void setClassWherePart(String classWherePart) {
		this.classWherePart = classWherePart;
	}

	public String getClassJoinField() {
		return classJoinField;
	}

	public void setClassJoinField(String classJoinField) {
		this.classJoinField = classJoinField;
	}

	/** The class pk: the class join field. */
	public String getClassChildField() {
		return classJoinField;
	}

	public String getClassRefCodeField() {
		return classRefCodeField;
	}

	public void setClassRefCodeField(String classRefCodeField) {
		this.classRefCodeField = classRefCodeField;
	}

	public String getClassRefNameField() {
		return classRefNameField;
	}

	public void setClassRefNameField(String classRefNameField) {
		this.classRefNameField = classRefNameField;
	}

	public String getDocJoinField() {
		return docJoinField;
	}

	public void setDocJoinField(String docJoinField) {
		this.docJoinField = docJoinField;
	}

	public void setClassJoinValue(String classJoinValue) {
		this.classJoinValue = classJoinValue;
	}

	public Vector getRefData() {
		if (classJoinValue == null || "query".equals(classJoinValue) || docJoinField == null)
			return super.getRefData();
		return query(docJoinField + " = ?", classJoinValue);
	}

	/** The rows of the class table, ordered by class code. */
	public Vector getClassData() {
		return select(getClassSelectFields(), classTableName, classWherePart, null, classRefCodeField);
	}

	public Vector reloadClassData() {
		return getClassData();
	}

	/** The position of a field in each class row, -1 when it is not selected. */
	public int getClassFieldIndex(String field) {
		return getClassSelectFields().indexOf(field);
	}

	protected String[] getKeyFields() {
		return new String[] { getPkFieldCode(), getRefCodeField(), getRefNameField(), childField, fatherField, docJoinField };
	}

	protected List<String> getClassSelectFields() {
		List<String> list = new ArrayList<String>();
		addAll(list, classFieldCode);
		addAll(list, new String[] { classJoinField, classRefCodeField, classRefNameField });
		return list;
	}
}
