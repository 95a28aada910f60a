/*
 * A fieldset component that only adds display settings to WebComponent; each is stored and
 * returned as given, with no checks.
 */
package nc.lfw.core.comp;

/**
 * fieldset 组件
 * 
 */
public class FieldsetComp extends WebComponent {
	private static final long serialVersionUID = 1L;

	/**
	 * False by default, so the fieldset is not hidden until setHide(true) is called.
	 */
	private boolean hide = false;

	private String i18nName = null;

	private String userObj = null;

	private String langDir;

	public boolean isHide() {
		return hide;
	}

	public void setHide(boolean hide) {
		this.hide = hide;
	}

	public String getI18nName() {
		return i18nName;
	}

	public void setI18nName(String name) {
		this.i18nName = name;
	}

	public String getUserObj() {
		return userObj;
	}

	public void setUserObj(String userObj) {
		this.userObj = userObj;
	}

	public String getLangDir() {
		return langDir;
	}

	public void setLangDir(String langDir) {
		this.langDir = langDir;
	}

}
