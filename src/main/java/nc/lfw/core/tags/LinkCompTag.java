/*
 * Renders a link as a positioned wrapper div holding an empty span, then a script that creates a
 * LinkComp on that span with href, label, optional image and target.
 */
package nc.lfw.core.tags;

import nc.lfw.core.comp.LinkComp;
import nc.lfw.core.comp.WebComponent;

public class LinkCompTag extends NormalComponentTag {

	@Override
	public String generateBody() {
		StringBuffer buf = new StringBuffer();
		WebComponent comp = getComponent();
		buf.append("<div style=\"width:" + comp.getWidth() + ";height:" + comp.getHeight() + ";top:"
				+ comp.getTop() + ";left:" + comp.getLeft() + ";position:" + comp.getPosition() + "\">");
		// The span fills the wrapper, and the script finds it through the $d_ prefix.
		buf.append("<span id=\"" + "$d_" + getId() + "\" style=\"width:100%;height:100%\"></span>");
		buf.append("</div>");
		return buf.toString();
	}

	@Override
	public String generateBodyScript() {
		StringBuffer buf = new StringBuffer();
		LinkComp link = (LinkComp) getComponent();
		// The link is placed at 0,0 relative because the wrapper div already carries the
		// component's own position.
		buf.append("window." + "$c_" + link.getId() + " = new LinkComp(document.getElementById('"
				+ "$d_" + getId() + "'),'" + link.getId() + "','0','0','" + link.getHref() + "','"
				+ link.getI18nName() + "'," + link.isHasImg() + ",'" + link.getImage() + "','" + link.getTarget() + "','"
				+ "relative', " + "null);\n");
		return buf.toString();
	}

}
