/*
 * Component that only stores a string value, set through setValue.
 */
package nc.lfw.core.comp;

/**
 * 富文本编辑组件
 * 
 */
public class EditorComp extends WebComponent {

	private static final long serialVersionUID = 6440321176274586674L;

	private String value;

	public void setValue(String value) {
		this.value = value;
	}

}
