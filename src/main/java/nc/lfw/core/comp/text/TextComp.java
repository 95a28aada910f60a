/*
 * Holds the settings of one text input component (editor type, value, read-only flag, label
 * resource, language directory and maximum length), each set through its own setter and not
 * checked.
 */
package nc.lfw.core.comp.text;

import nc.lfw.core.comp.WebComponent;

/**
 * 文本输入组件，editorType为编辑器类型(StringText、IntegerText、DateText等)
 * 
 */
public class TextComp extends WebComponent {

	private static final long serialVersionUID = 6494210905379912019L;

	/**
	 * Stays StringText when setEditorType is never called.
	 */
	private String editorType = "StringText";

	private String value;

	private boolean readOnly = false;

	private String i18nName;

	private String langDir;

	/**
	 * Kept as a string, so setting a value that is not a number is not rejected here.
	 */
	private String maxLength;

	public void setEditorType(String editorType) {
		this.editorType = editorType;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setI18nName(String i18nName) {
		this.i18nName = i18nName;
	}

	public void setLangDir(String langDir) {
		this.langDir = langDir;
	}

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}

}
