package nc.lfw.querytemplate.model;

import nc.lfw.data.Row;
import nc.ui.querytemplate.operator.IOperator;

/**
 * 查询模板的一个条件字段。条件行的字段依次为ROW_FIELDS，查询页面的数据集按此顺序定义字段。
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

	/**
	 * 条件行的字段。参照选中的主键写入query_extend_field，显示值写入query_condition_value。
	 */
	public static final String[] ROW_FIELDS = { "query_field_id", "query_field_name", "query_field", "query_data_type",
			"query_editor_type", "query_editor_info", "query_editor_info2", "query_operator", "query_condition_value",
			"query_extend_field", "query_cond_type", "query_table_name" };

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
	private int condType = COND_NORMAL;

	/**
	 * 候选条件行：条件的描述及默认运算符，不带条件值
	 */
	public Row translateToQueryRow() {
		return translate(null);
	}

	/**
	 * 条件区的行：条件的描述、默认运算符及默认值
	 */
	public Row translateToConditionRow() {
		return translate(defaultValue);
	}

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

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getEditorType() {
		return editorType;
	}

	public void setEditorType(String editorType) {
		this.editorType = editorType;
	}

	public String getEditorInfo() {
		return editorInfo;
	}

	public void setEditorInfo(String editorInfo) {
		this.editorInfo = editorInfo;
	}

	public String getEditorInfo2() {
		return editorInfo2;
	}

	public void setEditorInfo2(String editorInfo2) {
		this.editorInfo2 = editorInfo2;
	}

	public String getTableName() {
		return tableName;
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

	public String getOperatorValue() {
		return operatorValue;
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
