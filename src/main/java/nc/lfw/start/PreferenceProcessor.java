/*
 * User-preference processor that reports system id 2 to its base class.
 */
package nc.lfw.start;

/**
 * 用户偏好请求处理,系统号2
 */
public class PreferenceProcessor extends nc.lfw.login.main.PreferenceProcessor {

	@Override
	public int getSysid() {
		return 2;
	}
}
