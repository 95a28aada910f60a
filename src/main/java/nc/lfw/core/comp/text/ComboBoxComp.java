/*
 * Text component with one extra string property, refComboData, exposed through a plain getter and
 * setter.
 */
package nc.lfw.core.comp.text;

public class ComboBoxComp extends TextComp {
	private static final long serialVersionUID = 2847503923257565737L;
	private String refComboData;

	public String getRefComboData() {
		return refComboData;
	}

	public void setRefComboData(String refComboData) {
		this.refComboData = refComboData;
	}
	
}
