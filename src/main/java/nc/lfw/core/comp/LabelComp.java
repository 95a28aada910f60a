/*
 * Settings holder for a label: plain text plus an i18n name and a language directory, all stored
 * as given.
 */
package nc.lfw.core.comp;

/**
 * 标签组件
 * 
 */
public class LabelComp extends WebComponent {

	private static final long serialVersionUID = 3907870862160899785L;

	private String text;

	private String i18nName;

	private String langDir;

	public void setText(String text) {
		this.text = text;
	}

	public void setI18nName(String i18nName) {
		this.i18nName = i18nName;
	}

	public void setLangDir(String langDir) {
		this.langDir = langDir;
	}

}
