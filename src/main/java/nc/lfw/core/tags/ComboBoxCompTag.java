/*
 * Emits the script that creates a client-side ComboComp for this tag's component, passing its id,
 * position and read-only flag.
 */
package nc.lfw.core.tags;

import nc.lfw.core.comp.text.ComboBoxComp;

public class ComboBoxCompTag extends NormalComponentTag {

	@Override
	public String generateBodyScript() {
		ComboBoxComp comp = (ComboBoxComp) this.getComponent();
		StringBuffer buf = new StringBuffer();
		// The widget is bound to the element with id $d_ plus the tag id and stored as window.$c_
		// plus that id.
		buf.append("window.").append("$c_").append(getId()).append(" = new ComboComp(document.getElementById('").append("$d_").append(getId())
				.append("'),\"").append(comp.getId()).append("\",0,0,\"100%\",\"100%\",\"").append(comp.getPosition()).append("\",").append(comp.isReadOnly())
				.append(", null);\n");
		return buf.toString();
	}

}
