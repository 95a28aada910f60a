/*
 * Once the server has started, publishes the servlet context passed to the constructor to
 * LfwRuntimeEnvironment, then initialises all module objects.
 */
package nc.lfw.core.servlet;

import javax.servlet.ServletContext;

import nc.bs.framework.core.ServerListener;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.util.ModuleObjectInitUtil;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;

/**
 * 服务器启动后设置ServletContext并初始化模块对象的回调监听
 */
public class LfwBizServerListener implements ServerListener {

	LfwLogger logger = LoggerManager.getLogger(LfwBizServerListener.class);
	private ServletContext ctx = null;
	
	public LfwBizServerListener(ServletContext ctx) {
		this.ctx = ctx;
	}
	
	@Override
	public void afterStarted() {
		try {
			// The context is set before initAll runs. An exception from either call is logged with
			// its message and cause and is not propagated.
			LfwRuntimeEnvironment.setServletContext(ctx);
			ModuleObjectInitUtil.getInstance().initAll();
		} catch (Exception e) {
			logger.error("\u521d\u59cb\u5316context\u51fa\u73b0\u5f02\u5e38" + e.getMessage(), e);
		}
	}
}
