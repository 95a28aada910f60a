/*
 * Declares the script hook that concrete commands must supply; state beyond that comes from
 * WebElement.
 */
package nc.lfw.core.command;

import nc.lfw.core.comp.WebElement;

/**
 * 命令基类。按钮、菜单项通过命令id引用命令，点击时执行命令的脚本(getAction)。
 * 页面私有命令在页面中定义，公共命令放在命令池中，以"池id.命令id"引用。
 * 
 */
public abstract class AbstractCommand extends WebElement {

	private static final long serialVersionUID = -6185239546390127357L;

	/**
	 * 命令执行的脚本
	 */
	public abstract String getAction();

}
