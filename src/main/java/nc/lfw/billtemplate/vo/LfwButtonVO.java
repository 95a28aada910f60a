/*
 * Adds a command string, set through setCmd, to the platform button value object and inherits
 * everything else.
 */
package nc.lfw.billtemplate.vo;

import nc.vo.trade.button.ButtonVO;

/**
 * lfw按钮VO：平台按钮定义加上按钮执行的命令
 */
public class LfwButtonVO extends ButtonVO {

	private static final long serialVersionUID = 1L;

	/** 按钮执行的前台命令 */
	private String cmd;

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
}
