/*
 * Emits script that creates a client PaginationComp on the component's div and binds it to the
 * dataset named by the component.
 */
package nc.lfw.core.tags;

import nc.lfw.core.comp.PaginationComp;

public class PaginationCompTag extends NormalComponentTag{

	public String generateBodyScript() {
		StringBuffer buf = new StringBuffer();
		// Position and size are fixed at 0, 0 and 100% by 100%, relative, with a null last
		// argument.
		buf.append("window.").append("$c_").append(getId()).
		append(" = new PaginationComp(document.getElementById(\"").
		append("$d_").append(getId()).append("\"),\"").append(getId()).append("\", 0, 0, \"100%\", \"100%\",\"relative\", null);\n");
		return buf.toString();
	}
	
	@Override
	public String generateDsBindingScript() {
		StringBuffer buf = new StringBuffer();
		//绑定数据集
		PaginationComp comp = (PaginationComp)this.getComponent();
		buf.append("window.").append("$c_").append(getId()).append(".setDataset(getDataset(\"").append(comp.getDataset()).append("\"));\n");
		return buf.toString();
	}
}
