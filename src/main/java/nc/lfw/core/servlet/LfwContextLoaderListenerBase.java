/*
 * Servlet listener that sets up the framework's runtime environment. At application start it
 * stores the ServletContext and context path, registers a server listener and starts the server.
 * Around each request it clears and fills the thread's runtime environment, and reads the
 * compression preference from a cookie. Because request start and end both reset the environment,
 * no state from one request is visible to the next request on the same thread.
 */
package nc.lfw.core.servlet;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import nc.bs.framework.core.Server;
import nc.lfw.config.delegator.DelegatorContext;
import nc.lfw.core.EnviromentObject;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;

/**
 * 应用上下文监听:应用启动时登记运行环境(ServletContext、根路径),
 * 并向服务器登记LfwBizServerListener,服务器启动完成后由其加载公共页面池;
 * 每个请求开始时登记其WebContext,结束时清空线程上下文
 */
public class LfwContextLoaderListenerBase implements ServletContextListener, ServletRequestListener {
	private LfwLogger logger = LoggerManager.getLogger(LfwContextLoaderListenerBase.class);

	@Override
	public void contextInitialized(ServletContextEvent ctxEvent) {
		ServletContext ctx = ctxEvent.getServletContext();
		EnviromentObject.setAppContext(ctx);
		// Publishes the context path as the ROOT_PATH application attribute.
		ctx.setAttribute("ROOT_PATH", ctx.getContextPath());
		LfwRuntimeEnvironment.setServletContext(ctx);
		logger.info("lfw context initialized:" + ctx.getContextPath());
		// The listener is added before Server.started() is called, so it is registered when the
		// server announces it has started.
		Server.addServerListener(new LfwBizServerListener(ctx));
		Server.started();
	}

	@Override
	public void contextDestroyed(ServletContextEvent ctxEvent) {
		EnviromentObject.setAppContext(null);
		logger.info("lfw context destroyed:" + ctxEvent.getServletContext().getContextPath());
	}

	@Override
	public void requestInitialized(ServletRequestEvent reqEvent) {
		// Cleared first so nothing left from an earlier request on this thread is seen before the
		// new WebContext is set.
		LfwRuntimeEnvironment.reset();
		LfwRuntimeEnvironment.setWebContext(new WebContext((HttpServletRequest) reqEvent.getServletRequest(), null));
		Cookie[] cookies = ((HttpServletRequest) reqEvent.getServletRequest()).getCookies();
		// Checks every cookie, so with repeated compressStream cookies the last one wins.
		// Boolean.valueOf gives true only for "true" in any case, so "yes" gives false.
		for (int i = 0; cookies != null && i < cookies.length; i++) {
			if (cookies[i].getName().equals("compressStream"))
				LfwRuntimeEnvironment.setCompressStream(Boolean.valueOf(cookies[i].getValue()));
		}
	}

	@Override
	public void requestDestroyed(ServletRequestEvent reqEvent) {
		// Clears both the runtime environment and the delegator context so neither outlives the
		// request.
		LfwRuntimeEnvironment.reset();
		DelegatorContext.clear();
	}
}
