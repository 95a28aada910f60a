/*
 * Main page processor that reports system id 2 to its base processor.
 */
package nc.lfw.start;

/**
 * 主页面请求处理,系统号2
 */
public class LfwMainProcessor extends nc.lfw.login.main.LfwMainProcessor {

	@Override
	public int getSysid() {
		return 2;
	}
}
