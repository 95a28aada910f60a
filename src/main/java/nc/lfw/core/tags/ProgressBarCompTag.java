/*
 * Renders a progress bar as a wrapper div sized and placed from the component, with an inner span
 * that the client ProgressBarComp is built on, then sets the bar's starting value.
 */
package nc.lfw.core.tags;

import nc.lfw.core.comp.ProgressBarComp;
import nc.lfw.core.comp.WebComponent;

public class ProgressBarCompTag extends NormalComponentTag {

	@Override
	public String generateBody() {
		StringBuffer buf = new StringBuffer();
		WebComponent comp = getComponent();
		// Width, height, top, left and position are written exactly as the component returns them,
		// with no units added.
		buf.append("<div style=\"").append("width:").append(comp.getWidth()).append(";").
		append("height:").append(comp.getHeight()).append(";").
		append("top:").append(comp.getTop()).append(";").
		append("left:").append(comp.getLeft()).append(";").
		append("position:").append(comp.getPosition()).append(";").
		append("\"").append(">").append("<span id=\"").append("$d_").append(getId()).
		append("\" style=\"width:100%;height:100%\"></span></div>");
		return buf.toString();
	}

	public String generateBodyScript() {
		StringBuffer buf = new StringBuffer();
		ProgressBarComp progressbar = (ProgressBarComp)getComponent();
		// Builds a ProgressBarComp on the span; every argument goes in single quotes.
		buf.append("window.").append("$c_").append(progressbar.getId()).append(" = new ProgressBarComp(document.getElementById('").
		append("$d_").append(getId()).append("'),'").append(progressbar.getId()).append("','0','0','").
		append(progressbar.getWidth()).append("','").append(progressbar.getHeight()).append("','").
		append(progressbar.getPosition()).append("','").append(progressbar.getClassName()).append("');\n");
		// The value is set only when present and is always passed as a quoted string.
		if(progressbar.getValue() != null){
			buf.append("window.").append("$c_").append(progressbar.getId()).append(".setValue('").append(progressbar.getValue()).append("');\n");
		}
		return buf.toString();
	}
	
	

}
