/*
 * Component holding a progress value as a string, stored without parsing or range checks.
 */
package nc.lfw.core.comp;

/**
 * 进度条组件
 * 
 */
public class ProgressBarComp extends WebComponent {

	private static final long serialVersionUID = 3298187566866498210L;

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
