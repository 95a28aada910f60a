/*
 * Writes the script that builds an ImageButtonComp on the $d_ element, passing the id, placement,
 * size, text, tip and two reference images.
 */
package nc.lfw.core.tags;

import nc.lfw.core.comp.ImageButtonComp;

public class ImageButtonCompTag extends NormalComponentTag {

	@Override
	public String generateBodyScript() {
		StringBuffer buf = new StringBuffer();
		ImageButtonComp image = (ImageButtonComp) getComponent();
		// Null reference images become empty strings; width and height go in unquoted as numbers,
		// while left and top are quoted.
		buf.append("window." + "$c_" + image.getId() + " = new ImageButtonComp(document.getElementById('" + "$d_"
				+ getId() + "')" + ",'" + image.getId() + "','" + image.getLeft() + "','" + image.getTop() + "'," + image.getWidth() + ","
				+ image.getHeight() + ",'" + image.getText() + "','" + image.getTip() + "','" + (image.getRefImg1() == null ? "" : image.getRefImg1())
				+ "','" + (image.getRefImg2() == null ? "" : image.getRefImg2()) + "','" + image.getPosition() + "');\n");
		return buf.toString();
	}

}
