/*
 * Describes one dataset field: its page id, mapped attribute name, data type, default value,
 * nullability, primary-key flag, formulas and free-form named properties. FieldSet finds fields by
 * id. The position a field gets in the FieldSet is the index its values use in each Row.
 */
package nc.lfw.data;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 数据集字段。id为页面上的字段标识，field为对应的VO属性或数据库列
 */
public class Field implements Serializable, Cloneable {

	private static final long serialVersionUID = 2870383209525016541L;

	private String id;
	private String field;
	private String dataType;
	private Object defaultValue;
	private String i18nName;
	private String text;
	private String langDir;
	/**
	 * A field accepts null unless this flag is set to false.
	 */
	private boolean nullAble = true;
	/**
	 * DatasetSerializer.fromXML lets a primary-key field arrive blank and stores null for it
	 * instead of converting the content.
	 */
	private boolean primaryKey = false;
	private boolean lock = false;
	private String editFormular;
	private String validateFormula;
	private String loadFormular;
	private String formularTabCode;
	/**
	 * Insertion-ordered map keyed by property name.
	 */
	private Map<String, Property> propertyMap = new LinkedHashMap<String, Property>();

	public Field() {
	}

	public Field(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getI18nName() {
		return i18nName;
	}

	public void setI18nName(String name) {
		i18nName = name;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setLangDir(String langDir) {
		this.langDir = langDir;
	}

	public boolean isNullAble() {
		return nullAble;
	}

	public void setNullAble(boolean nullAble) {
		this.nullAble = nullAble;
	}

	public boolean isPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(boolean primaryKey) {
		this.primaryKey = primaryKey;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}

	public String getEditFormular() {
		return editFormular;
	}

	public void setEditFormular(String editFormular) {
		this.editFormular = editFormular;
	}

	public void setValidateFormula(String validateFormula) {
		this.validateFormula = validateFormula;
	}

	public String getLoadFormular() {
		return loadFormular;
	}

	public void setLoadFormular(String loadFormular) {
		this.loadFormular = loadFormular;
	}

	public String getFormularTabCode() {
		return formularTabCode;
	}

	public void setFormularTabCode(String formularTabCode) {
		this.formularTabCode = formularTabCode;
	}

	/**
	 * 同名属性后加入的覆盖先加入的
	 */
	public void addProperty(Property p) {
		if (p != null)
			propertyMap.put(p.getName(), p);
	}

	/**
	 * Returns null for an unknown name.
	 */
	public Property getProperty(String name) {
		return propertyMap.get(name);
	}

	public String getPropertyValueByName(String name) {
		Property p = getProperty(name);
		return p == null ? null : p.getValue();
	}

	@Override
	public Object clone() {
		try {
			Field f = (Field) super.clone();
			// The map is copied, so properties can be added to the clone alone. The Property
			// objects and defaultValue are shared, so setValue on a shared Property shows in both
			// copies.
			f.propertyMap = new LinkedHashMap<String, Property>(propertyMap);
			return f;
		}
		catch (CloneNotSupportedException e) {
			// Field implements Cloneable, so this branch is not expected to run. It only turns the
			// checked exception into an unchecked one.
			throw new IllegalStateException(e);
		}
	}
}
