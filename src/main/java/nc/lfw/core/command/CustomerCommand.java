/*
 * Stores a script string and returns it unchanged from getAction, without parsing.
 */
package nc.lfw.core.command;

/**
 * 用户自定义客户命令, 每个命令中包含一段可执行脚本，点击按钮时执行. 参看AbstractCommand 类说明
 * 
 * 
 */
public class CustomerCommand extends AbstractCommand {
	private static final long serialVersionUID = 4534248314709118159L;
	
	/**
	 * Null until setAction runs.
	 */
	private String action = null;
	
	public String getAction() {
		return action;
	}
	
	public void setAction(String script) {
		action = script;
	}
	
}
