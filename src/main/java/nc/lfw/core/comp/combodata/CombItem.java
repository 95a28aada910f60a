/*
 * One entry of combo data: a value, an i18n display name and a language directory. Clone is a
 * plain field copy; since all three fields are strings, which cannot change, the copy is fully
 * independent.
 */
package nc.lfw.core.comp.combodata;

import java.io.Serializable;

import nc.lfw.core.exception.LfwRuntimeException;

/**
 * 下拉数据中的一项：value为取值，i18nName为显示名称(国际化资源)
 * 
 */
public class CombItem implements Serializable, Cloneable {

	private static final long serialVersionUID = -4451402553458412232L;

	private String value;

	private String i18nName;

	private String langDir;

	public CombItem() {
	}

	/**
	 * Leaves langDir null; it must be set separately when needed.
	 */
	public CombItem(String value, String i18nName) {
		this.value = value;
		this.i18nName = i18nName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getI18nName() {
		return i18nName;
	}

	public void setI18nName(String name) {
		i18nName = name;
	}

	public void setLangDir(String langDir) {
		this.langDir = langDir;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new LfwRuntimeException(e.getMessage(), e);
		}
	}
}
