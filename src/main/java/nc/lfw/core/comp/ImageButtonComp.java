/*
 * Settings holder for an image button: caption text, a tooltip and the two image references
 * described in the class comment. It has no logic of its own beyond WebComponent.
 */
package nc.lfw.core.comp;

/**
 * 图片按钮组件，refImg1为常态图片，refImg2为鼠标移上时的图片
 * 
 */
public class ImageButtonComp extends WebComponent {

	private static final long serialVersionUID = 269595623184726997L;

	private String text;

	private String tip;

	private String refImg1;

	private String refImg2;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getRefImg1() {
		return refImg1;
	}

	public void setRefImg1(String refImg1) {
		this.refImg1 = refImg1;
	}

	public String getRefImg2() {
		return refImg2;
	}

	public void setRefImg2(String refImg2) {
		this.refImg2 = refImg2;
	}

}
