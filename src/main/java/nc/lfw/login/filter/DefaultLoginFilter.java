/*
 * Provides a ready-made login filter in which subclasses supply only doAuthenticate. init reads
 * optional paths from the filter configuration over built-in defaults, and doFilter runs the
 * exempt, logged-in, redirect and authenticate sequence with those paths. A user counts as logged
 * in when the session holds a SESSION_USER attribute. A request counts as a login attempt when it
 * carries a userId parameter.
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
import nc.lfw.core.LfwRuntimeEnvironment;

public abstract class DefaultLoginFilter implements Filter{

/**
	 * 过滤器初始化
	 */
	@Override
	public void init(FilterConfig config) throws ServletException {
		
		// Each init parameter replaces its default only when present, so an omitted one keeps the
		// value declared below. doFilter reads these fields on every request, so init must run
		// before it.
		if(config.getInitParameter("login_path")!=null)
			LOGIN_PATH = config.getInitParameter("login_path");
		
		if(config.getInitParameter("main_path")!=null)
			MAIN_PATH = config.getInitParameter("main_path");
		
		if(config.getInitParameter("return_param")!=null)
			RETURN_PARAM = config.getInitParameter("return_param");	
		
		if(config.getInitParameter("about_path")!=null)
			ABOUT_PATH = config.getInitParameter("about_path");
		
	}
	
	protected String LOGIN_PATH ="/login.jsp";
	protected String MAIN_PATH ="/main.jsp";
	protected String RETURN_PARAM="returnUrl";
	protected String ABOUT_PATH = "/lfw/core/login/about.jsp";

	/**
	 * 如果用户未登陆，返回登陆界面的jsp名称
	 * @return
	 */
	protected String getLoginJspName() {
		return LOGIN_PATH;

	}
	

/**
	 * 返回主页面
	 * @return
	 */
	protected String getMainJspName() {
		return MAIN_PATH;
	}

	protected String getReturnUrl(HttpServletRequest req){
		// The request's return parameter wins when it is present: ?returnUrl=/a.jsp gives /a.jsp.
		// Without it, the main page path is used, which is /main.jsp by default.
		if(req.getParameter(RETURN_PARAM)!=null){
			return req.getParameter(RETURN_PARAM);
		}
		return getMainJspName();
	}
	
	private String getAboutJspName(){
		return ABOUT_PATH;
	}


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
			res.sendRedirect(getLoginJspName());
			return;
		}

		doAuthenticate(req, res);
	}

	//不是登录相关的请求，那么不应该拦截
	protected boolean isNotInControlUrl(String currentUrl, HttpServletRequest req) {
		String JSON_PATH = LfwRuntimeEnvironment.getCorePath()+"/json";
		// The login page is matched by suffix, so with context /app the path /app/login.jsp is
		// exempt. The JSON endpoint and the about page must match the whole path, context path
		// included.
		return currentUrl.endsWith(getLoginJspName()) || currentUrl.equals(JSON_PATH) || currentUrl.equals(getAboutJspName());
	}

	private static String getRequestPath(HttpServletRequest req) {
		String pathInfo = req.getPathInfo();
		return req.getContextPath() + req.getServletPath() + (pathInfo == null ? "" : pathInfo);
	}

	//登录状态控制
	protected boolean isUserLogin(HttpServletRequest request, HttpServletResponse response){
		// getSession() with no argument creates a session when none exists, so this check can
		// start one.
		return request.getSession().getAttribute("SESSION_USER")!=null;
	}
	
	public void destroy() {

	}

	//是否从登录页面来的
	protected boolean isToBeAuthed(HttpServletRequest req) {
		// A userId parameter that is present but empty still counts as a login attempt, because
		// only null is rejected.
		if(req.getParameter("userId")!=null)
			return true;
		else
			return false;
	}

	//登录
	protected abstract void doAuthenticate(HttpServletRequest req, HttpServletResponse res) throws IOException,
			UnsupportedEncodingException;
	

	
}
