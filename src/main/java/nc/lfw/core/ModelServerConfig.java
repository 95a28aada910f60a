/*
 * Reads module settings from the wrapped ServletContext's init parameters at each call, without
 * caching them.
 */
package nc.lfw.core;

import javax.servlet.ServletContext;

/**
 * 模块(一个web应用)的服务配置,取自应用的context-param
 */
public class ModelServerConfig {
	private ServletContext ctx;

	public ModelServerConfig(ServletContext ctx) {
		this.ctx = ctx;
	}

	/**
	 * 应用配置的缺省主题(context-param themeId),未配置时为null
	 */
	public String getDefaultThemeId() {
		return ctx.getInitParameter("themeId");
	}
}
