/*
 * Main page model that reports system id 2 to its base class.
 */
package nc.lfw.start;

/**
 * 主页面模型,系统号2
 */
public class LfwMainPageModel extends nc.lfw.login.main.LfwMainPageModel {

	@Override
	public int getSysid() {
		return 2;
	}
}
