/*
 * Settings holder for a link component: href, i18n name, language directory, target, an image
 * reference and a hasImg flag. This class stores the image reference and the flag independently of
 * each other. Every member is a plain getter or setter with no validation.
 */
package nc.lfw.core.comp;

/**
 * 链接组件
 * 
 */
public class LinkComp extends WebComponent {

	private static final long serialVersionUID = 1608226100936583980L;

	private String href;

	private String i18nName;

	private String langDir;

	private String target;

	private boolean hasImg = false;

	private String image;

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getI18nName() {
		return i18nName;
	}

	public void setI18nName(String i18nName) {
		this.i18nName = i18nName;
	}

	public void setLangDir(String langDir) {
		this.langDir = langDir;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public boolean isHasImg() {
		return hasImg;
	}

	public void setHasImg(boolean hasImg) {
		this.hasImg = hasImg;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
