/*
 * A FormComp whose constructor sets render type 1 after FormComp's own constructor runs.
 */
package nc.lfw.core.comp;

/**
 * Form 组件，使用配置用的渲染类型
 */
public class FormCompForConf extends FormComp {

	private static final long serialVersionUID = 9086031243966096819L;

	public FormCompForConf() {
		super();
		setRenderType(1);
	}
}
