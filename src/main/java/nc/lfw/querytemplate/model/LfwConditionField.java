/*
 * Describes one query template condition and turns it into dataset rows. Both translate methods
 * share one value layout, so the query page datasets must declare their fields in that order.
 */
package nc.lfw.querytemplate.model;

import nc.lfw.data.Row;
import nc.ui.querytemplate.operator.IOperator;

/**
 * 查询模板的一个条件字段。条件行的字段依次如translate所列，查询页面的数据集按此顺序定义字段。
 */
public class LfwConditionField {

	/** 条件类型：必输 */
	public static final int COND_MUST = 0;

	/** 条件类型：固定 */
	public static final int COND_FIXED = 1;

	/** 条件类型：默认 */
	public static final int COND_DEFAULT = 2;

	/** 条件类型：普通，只在候选条件中 */
	public static final int COND_NORMAL = 3;

	private String fieldId;
	private String label;
	private String dataType;
	private String field;
	private String defaultValue;
	private String editorType;
	private String editorInfo;
	private String editorInfo2;
	private String tableName;
	private IOperator[] operators;
	private String operatorValue;
	/**
	 * A field whose type is never set stays a candidate only.
	 */
	private int condType = COND_NORMAL;

	/**
	 * 候选条件行：条件的描述及默认运算符，不带条件值
	 */
	public Row translateToQueryRow() {
		// Both value slots are null here.
		return translate(null);
	}

	/**
	 * 条件区的行：条件的描述、默认运算符及默认值
	 */
	public Row translateToConditionRow() {
		return translate(defaultValue);
	}

	/**
	 * Builds a row with id fieldId and twelve values: id, label, field, data type, editor type,
	 * both editor infos, operator, the value twice at indexes 8 and 9, the condition type as text,
	 * and the table name. Example: COND_FIXED is stored as "1" at index 10.
	 */
	private Row translate(String value) {
		Object[] values = { fieldId, label, field, dataType, editorType, editorInfo, editorInfo2, operatorValue, value, value,
				String.valueOf(condType), tableName };
		Row row = new Row(fieldId, values.length);
		for (int i = 0; i < values.length; i++)
			row.setValue(i, values[i]);
		return row;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setField(String field) {
		this.field = field;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void setEditorType(String editorType) {
		this.editorType = editorType;
	}

	public void setEditorInfo(String editorInfo) {
		this.editorInfo = editorInfo;
	}

	public void setEditorInfo2(String editorInfo2) {
		this.editorInfo2 = editorInfo2;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public IOperator[] getOperators() {
		return operators;
	}

	public void setOperators(IOperator[] operators) {
		this.operators = operators;
	}

	public void setOperatorValue(String operatorValue) {
		this.operatorValue = operatorValue;
	}

	public int getCondType() {
		return condType;
	}

	public void setCondType(int condType) {
		this.condType = condType;
	}
}
