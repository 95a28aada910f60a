/*
 * Describes one grid column bound to a dataset field, with display, editing, validation and
 * sorting settings, plus an optional map of extra named properties. GridComp searches these
 * columns by id or by field. Clone starts from the shallow WebElement copy and then gives the copy
 * its own property map.
 */
package nc.lfw.core.comp;

import java.util.HashMap;
import java.util.Map;

import nc.lfw.data.Property;

/**
 * 表格的列，显示绑定数据集的field字段
 * 
 */
public class GridColumn extends WebElement implements IGridColumn {

	private static final long serialVersionUID = 6408539776725560816L;

	private String field;

	private String i18nName;

	private String langDir;

	/**
	 * Default width is 120 when none is set; the setter takes any int without checks.
	 */
	private int width = 120;

	private String dataType;

	private boolean visible = true;

	private boolean editable = true;

	private String editorType;

	private String renderType;

	private String precision;

	/**
	 * Value limits and the maximum length are kept as strings, with no parsing or range check
	 * here.
	 */
	private String maxValue;

	private String minValue;

	private String maxLength;

	private String refComboData;

	private String refNode;

	private boolean required = false;

	private boolean sumCol = false;

	private String textColor;

	private boolean sortable = true;

	private boolean autoExpand = false;

	/**
	 * Created lazily by addProperty, so it stays null for a column that has no extra properties.
	 */
	private Map<String, Property> columnProperty;

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getI18nName() {
		return i18nName;
	}

	public void setI18nName(String i18nName) {
		this.i18nName = i18nName;
	}

	public void setLangDir(String langDir) {
		this.langDir = langDir;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setEditorType(String editorType) {
		this.editorType = editorType;
	}

	public String getRenderType() {
		return renderType;
	}

	public void setRenderType(String renderType) {
		this.renderType = renderType;
	}

	public void setPrecision(String precision) {
		this.precision = precision;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}

	public void setRefComboData(String refComboData) {
		this.refComboData = refComboData;
	}

	public void setRefNode(String refNode) {
		this.refNode = refNode;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public boolean isSumCol() {
		return sumCol;
	}

	public void setSumCol(boolean sumCol) {
		this.sumCol = sumCol;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public void setAutoExpand(boolean autoExpand) {
		this.autoExpand = autoExpand;
	}

	/**
	 * 同名属性覆盖
	 */
	public void addProperty(Property p) {
		// A null property is ignored. Keys are property names, so adding two properties both named
		// "x" keeps only the second.
		if (p == null)
			return;
		if (columnProperty == null)
			columnProperty = new HashMap<String, Property>();
		columnProperty.put(p.getName(), p);
	}

	public Object clone() {
		GridColumn col = (GridColumn) super.clone();
		if (columnProperty != null)
			col.columnProperty = new HashMap<String, Property>(columnProperty);
		return col;
	}

}
