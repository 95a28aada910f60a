/*
 * Settings holder for one Outlookbar entry: an i18n name, a language directory and an image
 * reference, all kept as given with no behaviour beyond WebElement.
 */
package nc.lfw.core.comp;

/**
 * Outlookbar中的一项
 * 
 */
public class OutlookItem extends WebElement {

	private static final long serialVersionUID = 135752601963016716L;

	private String i18nName;

	private String langDir;

	private String image;

	public String getI18nName() {
		return i18nName;
	}

	public void setI18nName(String i18nName) {
		this.i18nName = i18nName;
	}

	public void setLangDir(String langDir) {
		this.langDir = langDir;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
