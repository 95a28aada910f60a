/*
 * Plain settings holder for one form element. It stores the bound field, label and language data,
 * editor and data types, size, spans, and flags for next line, visibility, enabled state and
 * required input. It adds no logic beyond WebElement; FormComp reads isVisible to count the
 * visible elements.
 */
package nc.lfw.core.comp;

/**
 * 表单中的一个元素，绑定表单数据集的field字段。
 * colSpan、rowSpan为所占列数、行数，colSpan为-1时独占一行
 * 
 */
public class FormElement extends WebElement {

	private static final long serialVersionUID = 7860063559827632755L;

	private String field;

	private String i18nName;

	private String label;

	private String langDir;

	private String dataType;

	private String editorType;

	private String width;

	private String height;

	/**
	 * Kept as Integer so an unset span stays null rather than becoming zero; per the class
	 * comment, -1 makes the element take a whole row.
	 */
	private Integer colSpan;

	private Integer rowSpan;

	private boolean nextLine = false;

	/**
	 * By default an element is shown and enabled, is not required, and is not forced onto a new
	 * line.
	 */
	private boolean visible = true;

	private boolean enabled = true;

	private boolean required = false;

	private String refNode;

	private String refComboData;

	/**
	 * Precision and maxLength are stored as strings exactly as given, with no parsing or range
	 * check here.
	 */
	private String precision;

	private String maxLength;

	private String labelColor;

	private String className;

	public FormElement() {
		super();
	}

	public FormElement(String id) {
		super(id);
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setField(String field) {
		this.field = field;
	}

	public void setI18nName(String i18nName) {
		this.i18nName = i18nName;
	}

	public void setLangDir(String langDir) {
		this.langDir = langDir;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getEditorType() {
		return editorType;
	}

	public void setEditorType(String editorType) {
		this.editorType = editorType;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setColSpan(Integer colSpan) {
		this.colSpan = colSpan;
	}

	public Integer getRowSpan() {
		return rowSpan;
	}

	public void setRowSpan(Integer rowSpan) {
		this.rowSpan = rowSpan;
	}

	public void setNextLine(boolean nextLine) {
		this.nextLine = nextLine;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setRefNode(String refNode) {
		this.refNode = refNode;
	}

	public void setRefComboData(String refComboData) {
		this.refComboData = refComboData;
	}

	public void setPrecision(String precision) {
		this.precision = precision;
	}

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}

	public void setLabelColor(String labelColor) {
		this.labelColor = labelColor;
	}

	public void setClassName(String className) {
		this.className = className;
	}

}
