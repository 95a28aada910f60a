/*
 * A single tab's settings: label, language directory and flags for the close icon, first position
 * and disabled state, with the flags false by default.
 */
package nc.lfw.core.comp;

import nc.lfw.core.exception.LfwRuntimeException;

public class TabItem extends WebElement {
	private static final long serialVersionUID = 4475323900910854950L;

	private String i18nName;

	private boolean showCloseIcon = false;

	private boolean firstItem = false;

	private boolean disabled = false;

	private String langDir;

	public TabItem() {
		super();
	}

	public TabItem(String id) {
		super(id);
	}

	public String getI18nName() {
		return i18nName;
	}

	public void setI18nName(String label) {
		this.i18nName = label;
	}

	/**
	 * Adds no copying to WebElement's clone; the fields declared here are booleans and immutable
	 * Strings, so none of them needs a deeper copy.
	 */
	public Object clone() {
		TabItem tab = (TabItem) super.clone();

		return tab;
	}

	public boolean isShowCloseIcon() {
		return showCloseIcon;
	}

	public void setShowCloseIcon(boolean showCloseIcon) {
		this.showCloseIcon = showCloseIcon;
	}

	public boolean isFirstItem() {
		return firstItem;
	}

	public void setFirstItem(boolean firstItem) {
		this.firstItem = firstItem;
	}

	@Override
	public void mergeProperties(WebElement ele) {
		// Calling merge on a tab item always throws.
		throw new LfwRuntimeException("not implemented");
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public String getLangDir() {
		return langDir;
	}

	public void setLangDir(String langDir) {
		this.langDir = langDir;
	}

}
