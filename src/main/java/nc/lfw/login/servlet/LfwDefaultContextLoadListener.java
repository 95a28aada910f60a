/*
 * Servlet context listener whose startup and shutdown handlers pass the event unchanged to the
 * base listener and add nothing of their own.
 */
package nc.lfw.login.servlet;

import javax.servlet.ServletContextEvent;

import nc.lfw.core.servlet.LfwContextLoaderListenerBase;

public class LfwDefaultContextLoadListener extends LfwContextLoaderListenerBase {

	@Override
	public void contextDestroyed(ServletContextEvent ctxEvent) {
		super.contextDestroyed(ctxEvent);
	}

	@Override
	public void contextInitialized(ServletContextEvent ctxEvent) {
		super.contextInitialized(ctxEvent);
	}
	
}
