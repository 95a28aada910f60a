/*
 * Stores display settings and the id of the command to run; both constructors delegate to
 * WebComponent. A pool command is named by the pool id and command id joined with a dot, and no
 * check of the id is made here.
 */
package nc.lfw.core.comp;

/**
 * 按钮组件，点击时执行command指定的命令
 * 
 */
public class ButtonComp extends WebComponent {

	private static final long serialVersionUID = 4801899202532078734L;

	private String text;

	private String tip;

	private String refImg;

	private String align;

	private String command;

	private String langDir;

	public ButtonComp() {
		super();
	}

	public ButtonComp(String id) {
		super(id);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setRefImg(String refImg) {
		this.refImg = refImg;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public void setLangDir(String langDir) {
		this.langDir = langDir;
	}

}
