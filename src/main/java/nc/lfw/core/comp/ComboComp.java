package nc.lfw.core.comp;

/**
 * 下拉组件，选项来自refComboData指定的下拉数据
 * 
 */
public class ComboComp extends WebComponent {

	private static final long serialVersionUID = 7647941997544635509L;

	private String refComboData;

	private String value;

	private boolean selectOnly = true;

	public String getRefComboData() {
		return refComboData;
	}

	public void setRefComboData(String refComboData) {
		this.refComboData = refComboData;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isSelectOnly() {
		return selectOnly;
	}

	public void setSelectOnly(boolean selectOnly) {
		this.selectOnly = selectOnly;
	}

}
