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

	private Integer colSpan;

	private Integer rowSpan;

	private boolean nextLine = false;

	private boolean visible = true;

	private boolean enabled = true;

	private boolean required = false;

	private String refNode;

	private String refComboData;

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

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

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

	public String getLangDir() {
		return langDir;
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

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public Integer getColSpan() {
		return colSpan;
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

	public boolean isNextLine() {
		return nextLine;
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

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public String getRefNode() {
		return refNode;
	}

	public void setRefNode(String refNode) {
		this.refNode = refNode;
	}

	public String getRefComboData() {
		return refComboData;
	}

	public void setRefComboData(String refComboData) {
		this.refComboData = refComboData;
	}

	public String getPrecision() {
		return precision;
	}

	public void setPrecision(String precision) {
		this.precision = precision;
	}

	public String getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}

	public String getLabelColor() {
		return labelColor;
	}

	public void setLabelColor(String labelColor) {
		this.labelColor = labelColor;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

}
