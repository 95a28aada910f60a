package nc.lfw.start;

import nc.lfw.login.servlet.LfwDefaultSessionListener;

/**
 * 会话监听,系统号2
 */
public class SessionListener extends LfwDefaultSessionListener {

	@Override
	public int getSysid() {
		return 2;
	}
}
