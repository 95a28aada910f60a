/*
 * A server startup listener whose afterStarted callback does no work.
 */
package nc.lfw.core.servlet;

import nc.bs.framework.core.ServerListener;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;

/**
 * 服务器启动后的回调监听
 *
 */
public class LfwAllBizServerListener implements ServerListener {

	LfwLogger logger = LoggerManager.getLogger(LfwAllBizServerListener.class);
	
	@Override
	public void afterStarted() {
	}
}
