/*
 * Root of the component, column, menu and tree types here. It holds an id, an extension
 * configuration type and a rendered flag, and supplies the shallow field-by-field clone that every
 * subclass starts from before replacing its own lists and maps.
 */
package nc.lfw.core.comp;

import java.io.Serializable;

import nc.lfw.core.exception.LfwRuntimeException;

/**
 * 页面元素基类，所有组件、数据及命令都有唯一的id
 * 
 */
public class WebElement implements Serializable, Cloneable {

	private static final long serialVersionUID = -2961285618637406742L;

	private String id;

	/**
	 * 二次扩展时的配置类型：add、del、ref
	 */
	private String confType;

	/**
	 * 是否已经由标签输出
	 */
	private boolean rendered = false;

	public WebElement() {
	}

	public WebElement(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getConfType() {
		return confType;
	}

	public void setConfType(String confType) {
		this.confType = confType;
	}

	public boolean isRendered() {
		return rendered;
	}

	public void setRendered(boolean rendered) {
		this.rendered = rendered;
	}

	public Object clone() {
		try {
			// The class implements Cloneable, so this catch cannot run in practice; it only turns
			// the checked exception into an unchecked one for callers.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new LfwRuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * 用ele中的配置覆盖本元素
	 */
	public void mergeProperties(WebElement ele) {
		throw new LfwRuntimeException("not implemented");
	}
}
