/*
 * A web element that holds a reference node's settings as plain strings: its i18n name resource,
 * page model, path, user object, language directory and delegator. Each has a getter and setter
 * that store the value as given, with no checks.
 */
package nc.lfw.core.refnode;

import nc.lfw.core.comp.WebElement;
import nc.lfw.core.exception.LfwRuntimeException;

public class RefNodeConf extends WebElement {
	
	
	private static final long serialVersionUID = -122517061682893211L;
	
	/**参照名称的国际化资源*/
	private String i18nName;
	/**对应的页面模型*/
	private String pageMeta;
	/**参照的路径*/
	private String path;
	/**附加的用户对象*/
	private String userObj;
	private String langDir;
	private String refDelegator;
	
	public String getI18nName() {
		return i18nName;
	}
	public void setI18nName(String name) {
		i18nName = name;
	}

	public String getPageMeta() {
		return pageMeta;
	}
	public void setPageMeta(String pageMeta) {
		this.pageMeta = pageMeta;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getUserObj() {
		return userObj;
	}
	public void setUserObj(String userObj) {
		this.userObj = userObj;
	}
	
	@Override
	public void mergeProperties(WebElement ele) {
		// Merging is not supported, so any call fails with an LfwRuntimeException and callers must
		// not merge elements of this type.
		throw new LfwRuntimeException("not implemented");
	}
	public String getLangDir() {
		return langDir;
	}
	public void setLangDir(String langDir) {
		this.langDir = langDir;
	}
	public void setRefDelegator(String refDelegator) {
		this.refDelegator = refDelegator;
	}
	public String getRefDelegator() {
		return refDelegator;
	}
	
}
