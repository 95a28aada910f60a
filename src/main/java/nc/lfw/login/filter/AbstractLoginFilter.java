/*
 * Defines the request-gating flow of a login servlet filter and leaves each decision to
 * subclasses. doFilter builds the request path and lets exempt paths and logged-in users pass down
 * the chain. It redirects requests that carry no login attempt to the login page and hands the
 * rest to doAuthenticate.
 */
package nc.lfw.login.filter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.bs.logging.Logger;

public abstract class AbstractLoginFilter implements Filter{

/**
	 * 过滤器初始化
	 */
	@Override
	public void init(FilterConfig config) throws ServletException {

	}
	
	/*
	 * 没有配置 要跳转 登录页。
	 */
	protected  abstract String getLoginJspName();
	

	/*
	 * 跳到主页面。
	 */
	protected abstract String getMainJspName();

	protected abstract String getReturnUrl(HttpServletRequest req);
	/*
	 * 关于页面
	 */
	
	protected abstract String getAboutJspName();
	
	/*
	 * doFilter通用逻辑。
	 * 
	 * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
			ServletException {
		Logger.debug("进入NcLoginFilter进行身份判断。");
		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse res = (HttpServletResponse) response;
		String currentUrl = getRequestPath(req);
		// Exemption is checked first so that a subclass can let the login page itself through;
		// otherwise an unauthenticated request for that page would be redirected back to it.
		if (isNotInControlUrl(currentUrl, req)) {
			chain.doFilter(request, response);
			return;
		}

		// 如果是登陆状态，则放过去，否则进行认证判断
		if (isUserLogin(req, res)) {
			chain.doFilter(request, response);
			return;
		}

		//不是前台登录过来的，那么跳转到登录页面。
		if (!isToBeAuthed(req)) {
			// Only requests that are not exempt, not logged in and not login attempts reach this
			// redirect; sendRedirect commits the response, so the method returns right after it.
			res.sendRedirect(getLoginJspName());
			return;
		}

		doAuthenticate(req, res);
	}

	/**
	 * Joins the context path, servlet path and path info. For example, context /app, servlet /core
	 * and path info /x give /app/core/x, and a null path info gives /app/core.
	 */
	private static String getRequestPath(HttpServletRequest req) {
		String pathInfo = req.getPathInfo();
		return req.getContextPath() + req.getServletPath() + (pathInfo == null ? "" : pathInfo);
	}

	//登录
	protected abstract void doAuthenticate(HttpServletRequest req, HttpServletResponse res) throws IOException,
			UnsupportedEncodingException;
	

	//不是登录相关的请求，那么不应该拦截
	protected abstract boolean isNotInControlUrl(String currentUrl, HttpServletRequest req);

	//登录状态控制
	protected abstract boolean isUserLogin(HttpServletRequest req, HttpServletResponse res);

	//是否从登录页面来的
	protected abstract boolean isToBeAuthed(HttpServletRequest req);
	
}
