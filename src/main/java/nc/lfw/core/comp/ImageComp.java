/*
 * Settings holder for an image component with two image references and alt text; every member here
 * is a setter with no checks.
 */
package nc.lfw.core.comp;

/**
 * 图片组件，refImg1为常态图片，refImg2为鼠标移上时的图片
 * 
 */
public class ImageComp extends WebComponent {

	private static final long serialVersionUID = 3739964504465869407L;

	private String refImg1;

	private String refImg2;

	private String alt;

	public void setRefImg1(String refImg1) {
		this.refImg1 = refImg1;
	}

	public void setRefImg2(String refImg2) {
		this.refImg2 = refImg2;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}

}
