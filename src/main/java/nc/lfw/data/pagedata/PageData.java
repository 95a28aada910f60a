/*
 * Holds the class name of a page-data handler and can take it over from another PageData.
 */
package nc.lfw.data.pagedata;

import nc.lfw.core.comp.WebElement;

/**
 * 页面数据配置：className为IPageDataHandler的实现类，其取得的数据放入WebContext
 */
public class PageData extends WebElement {

	private static final long serialVersionUID = 6806233711007880146L;

	private String className;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * Takes the other element's class name only when it is non-null; an element that is not a
	 * PageData fails the cast.
	 */
	@Override
	public void mergeProperties(WebElement ele) {
		PageData pd = (PageData) ele;
		if (pd.getClassName() != null)
			this.className = pd.getClassName();
	}
}
