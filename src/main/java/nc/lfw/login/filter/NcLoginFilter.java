/*
 * Guards web requests and handles login for a subsystem whose id comes from getSysid in a
 * subclass. doFilter first copies any LoginSessBean found in the existing session into
 * LfwRuntimeEnvironment. It then passes exempt URLs straight through. A request without a userId
 * parameter passes only if the runtime environment holds a corp key, and is otherwise redirected
 * to the login page. A request with userId goes to doAuthenticate. That path builds a
 * LoginSessBean from the request parameters and calls the SM verify service. On success it
 * replaces the session, stores the returned bean, fills the runtime environment and sets cookies,
 * then writes "code$message" to the response.
 */
package nc.lfw.login.filter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.exception.LfwBusinessException;
import nc.lfw.login.itf.IUserConfigQueryService;
import nc.lfw.login.util.LfwSecurityUtil;
import nc.lfw.login.vo.UserConfigVO;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.login.LoginFailureInfo;
import nc.vo.sm.login.LoginSessBean;

/**
 * 用户验证过滤器
 * 
 */
public abstract class NcLoginFilter extends DefaultLoginFilter {

	
	/**
	 * Filled on first use by getUserConfigQryService and reused for every later request this
	 * filter instance handles.
	 */
	private IUserConfigQueryService configQryService = null;
	/**
	 * 如果用户未登陆，返回登陆界面的jsp名称
	 * @return
	 */
	protected String getLoginJspName() {
		return LfwRuntimeEnvironment.getWebContext().getAttribute("ROOT_PATH")+"/core/login/login.jsp";

	}
	

/**
	 * 返回主页面
	 * @return
	 */
	protected String getMainJspName() {
		return LfwRuntimeEnvironment.getWebContext().getAttribute("ROOT_PATH")+"/core/main/main.jsp?pageId=main";
	}
	
	
	/**
	 * Compared by exact match against the full request path in isNotInControlUrl, so the ROOT_PATH
	 * prefix must match the context path.
	 */
	private String getRefTreeJspName(){
		return LfwRuntimeEnvironment.getWebContext().getAttribute("ROOT_PATH") + "/core/login/reftree.jsp";
	}


	
	public void destroy() {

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
		// Passing false means a request without a session gets none created here.
		HttpSession session = req.getSession(false);
		// Restoring the environment before any check matters, because isUserLogin later reads the
		// corp key that this call sets from the stored bean.
		if (session != null && session.getAttribute("LOGIN_SESSION_BEAN") != null)
			setLfwRuntimeEnvironment((LoginSessBean) session.getAttribute("LOGIN_SESSION_BEAN"), (String) session.getAttribute("ACOUNTNAME"));
		String currentUrl = getRequestPath(req);
		if (isNotInControlUrl( currentUrl, req)) {
			chain.doFilter(request, response);
			return;
		}
		//不是前台登录过来的，那么跳转到登录页面。
		if (!isToBeAuthed(req)) {
			// 如果是登陆状态，则放过去，否则重定向到登陆页面
			if (isUserLogin(req, res)) {
				// On a pass-through for a logged-in user, the current session id is removed from
				// LfwSecurityUtil's queue and expired sessions are purged.
				LfwSecurityUtil.deleteSessionFromQueue(req.getSession().getId());
				LfwSecurityUtil.clearExpiredSession();
				chain.doFilter(request, response);
				return;
			} else {
				res.sendRedirect(getLoginJspName());
				return;
			}
		}
		doAuthenticate(req, res);
	}

	private static String getRequestPath(HttpServletRequest req) {
		String pathInfo = req.getPathInfo();
		// Example: context "/app", servlet "/core" and no path info give "/app/core", which
		// isNotInControlUrl exempts by its "/core" suffix.
		return req.getContextPath() + req.getServletPath() + (pathInfo == null ? "" : pathInfo);
	}

	protected void doAuthenticate(HttpServletRequest req,
			HttpServletResponse res) throws IOException, UnsupportedEncodingException {
		// Only the exact value "force" turns on a forced login; any other value, or none, leaves
		// it off.
		boolean forceLogin = "force".equals(req.getParameter("loginFlag"));;
		LfwSecurityUtil.clearExpiredSession();
		//封装对象，传入核心系统，返回0表示正常登陆，其他表示出错码
		int flag = doLogin(req, res, forceLogin);
		if (flag == 0) {
			// The body is the numeric code, a "$", then the UTF-8 URL-encoded message from
			// getFailureStr, for success and failure alike.
			res.getWriter().write(
					String.valueOf(flag) + "$" + URLEncoder.encode(this.getFailureStr(flag), "UTF-8"));
		} else {
			String failureStr = getFailureStr(flag);
			res.getWriter().write(String.valueOf(flag) + "$"
					+ URLEncoder.encode(failureStr, "UTF-8"));
		}
	}
	
	protected String getFailureStr(int resultCode) {
		// Fallback text is a localized prefix followed by the raw code, used for codes outside the
		// table other than 302.
		String resultstr = NCLangRes4VoTransl.getNCLangRes().getStrByID(
				"smcomm", "UPP1005-000232")
				+ resultCode;
		// Codes in the range 0 to RESULTSTRING.length - 1 are looked up under "loginresult-N"; if
		// the resource returns the key itself, the result is that key, e.g. code 3 with no
		// translation gives "loginresult-3".
		if (resultCode >= 0 && resultCode < LoginFailureInfo.RESULTSTRING.length) {//登陆失败信息定义在LoginFailureInfo中
			String key = "loginresult-" + resultCode;
			String defaultStr = "loginresult-" + resultCode;
			String str = NCLangRes4VoTransl.getNCLangRes().getString(
					"smcomm", null, key);
			if (str.equals(key)) {
				str = defaultStr;
			}
			resultstr = str;
		} else if (resultCode == 302) {
			// Code 302 gets a fixed message saying this user does not log in with a static
			// password.
			resultstr = "此用户登陆非静态密码方式!";
		}
		return resultstr;
	}

	//不是登录相关的请求，那么不应该拦截
	protected boolean isNotInControlUrl(String currentUrl, HttpServletRequest req) {
		// The ref tree page matches exactly, the other three pages match by suffix, and anything
		// else defers to the superclass rules.
		return currentUrl.equals(getRefTreeJspName())
				|| currentUrl.endsWith("quickstart.jsp")
				|| currentUrl.endsWith("/core")
				|| currentUrl.endsWith("/core/toolctrl")
				|| super.isNotInControlUrl(currentUrl,req);
	}

	//登录状态控制
	protected boolean isUserLogin(HttpServletRequest request, HttpServletResponse response){
		// Login state is judged only by whether a corp key is set in the runtime environment for
		// this request.
		return LfwRuntimeEnvironment.getPkCorp()!=null;
	}
	
	
	protected int doLogin(HttpServletRequest req, HttpServletResponse res,
			boolean forceLogin) {
		String userId = req.getParameter("userId");
		String password = req.getParameter("password");
		String workdate = req.getParameter("workdate");
		String accountName = req.getParameter("accountCode");
		String accountCode = req.getParameter("accountCodeValue");
		String datasource = req.getParameter("datasource");
		String corpCode = req.getParameter("corpCode");
		String corpName = req.getParameter("corpName");
		boolean isLogin = false;
		// isLogin is true only when the parameter equals "y".
		if (req.getParameter("isLogin") != null
				&& req.getParameter("isLogin").equals("y"))
			isLogin = true;
		// 当集团登陆时
		if (corpCode == null || corpCode.equals("")) {
			corpCode = "0001";
			corpName = "集团";
		}
		// The data source is set on the runtime environment before the config query and the login
		// call run.
		LfwRuntimeEnvironment.setDatasource(datasource);
		//查询用户当前设置的语言设置
		String language = "simpchn";
		UserConfigVO configVo = null;
		try {
			configVo = this.getUserConfigQryService().getUserConfigVO(
					userId, getSysid());
		} catch (LfwBusinessException e) {
			Logger.error(e);
		}
		if (configVo != null && configVo.getLanguageid() != null) {
			language = configVo.getLanguageid();
		}
		Logger.debug("客户端传入信息:userName:" + userId
				+ "; language=" + language + " ;workdate="
				+ workdate + " ;accountCode=" + accountName + " ;corpCode="
				+ corpCode);
		// The bean carries every login parameter to the verify service, including the plain
		// password and the client's host and IP.
		LoginSessBean lsb = new LoginSessBean();
		lsb.setAccountId(accountCode);
		lsb.setDataSourceName(datasource);
		lsb.setPk_corp(corpCode);
		lsb.setCorpCode(corpCode);
		lsb.setWorkDate(workdate);
		lsb.setLanguage(language);
		lsb.setUserCode(userId);
		lsb.setPassword(password);
		lsb.setCorpName(corpName);
		lsb.setIsLogin(isLogin);
		lsb.setRemoteHost(req.getRemoteHost());
		lsb.setUserIp(req.getRemoteAddr());
		if (forceLogin) {
			lsb.setForcedLogin(true);
		}
		// Element 0 is the Integer result code and element 1 is the service's session bean; login
		// returns code -1 with a null bean if the service throws.
		Object[] objs = this.login(lsb);
		int resultCode = (Integer) objs[0];
		if (resultCode == 0) {
			// The old session is invalidated so that a fresh session, not the pre-login one, holds
			// the new login attributes.
			HttpSession oldSession = req.getSession(false);
			if (oldSession != null)
				oldSession.invalidate();
			HttpSession session = req.getSession();
			// The bean the service returns is stored, not the one built from the request, so
			// service-filled fields such as user id and corp key are kept.
			LoginSessBean bean = (LoginSessBean) objs[1];
			setUserPrefsInfoToSession(bean.getUserCode(),session);
			session.setAttribute("LOGIN_SESSION_BEAN", bean);
			session.setAttribute("ACOUNTNAME", accountName);
			session.setAttribute("DATASOURCE", datasource);
			setLfwRuntimeEnvironment(bean, accountName);
			setCookie(req, res, bean);
		}
		return resultCode;
	}

	/**
	 * Repeats the config lookup for the returned user code and stores only the theme id; on a
	 * lookup error it sets nothing.
	 */
	private void setUserPrefsInfoToSession(String userId,HttpSession session) {
		UserConfigVO configVo = null;
		try {
			configVo = this.getUserConfigQryService().getUserConfigVO(
					userId, getSysid());
		} catch (LfwBusinessException e) {
			Logger.error(e);
			return;
		}
		if (configVo != null && configVo.getThemeid() != null) {
			session.setAttribute("SESSION_DEFAULT_THEMEID", configVo.getThemeid());
		}
		
	}

	private Object[] login(LoginSessBean lsb) {
		try {
			// The system id is set on the invocation proxy before the verify call so the service
			// sees which subsystem is logging in.
			InvocationInfoProxy.getInstance().setSysid((byte)this.getSysid());
			return SFServiceFacility.getSMVerifyService().otherSysLogin(lsb);

		} catch (BusinessException e) {
			Logger.debug("登录异常：" + e.getMessage());
			return new Object[] { Integer.valueOf(-1), null };
		}
	}

	/**
	 * Subclasses supply the system id used both for user config lookups and on the invocation
	 * proxy at login.
	 */
	public abstract int getSysid();

	private void setLfwRuntimeEnvironment(LoginSessBean bean, String accountName) {
		LfwRuntimeEnvironment.setCorpCode(bean.getCorpCode());
		LfwRuntimeEnvironment.setPkCorp(bean.getPk_crop());
		LfwRuntimeEnvironment.setPkUser(bean.getUserId());
		LfwRuntimeEnvironment.setUserType(bean.getUserType());
		LfwRuntimeEnvironment.setUserCode(bean.getUserCode());
		LfwRuntimeEnvironment.setLangCode(bean.getLanguage());
		// The work date string is parsed by UFDate and stored as milliseconds for the login date.
		UFDate date = new UFDate(bean.getWorkDate());
		LfwRuntimeEnvironment.setLoginDate(date.getMillis());
		LfwRuntimeEnvironment.setAccountCode(bean.getAccountId());
		LfwRuntimeEnvironment.setDatasource(bean.getDataSourceName());
		LfwRuntimeEnvironment.setAccountName(accountName);
	}

	protected void setCookie(HttpServletRequest req, HttpServletResponse res,
			LoginSessBean bean) {
		// Parsed once and used as the max age, in seconds under the servlet API, for every cookie
		// below, all of which have path "/".
		String s_maxAge = "604800000";
		int maxAge = Integer.parseInt(s_maxAge);
		try {
			Cookie accountCookie = new Cookie("ACCOUNT_CODE", bean
					.getAccountId());
			accountCookie.setPath("/");
			accountCookie.setMaxAge(maxAge);
			res.addCookie(accountCookie);

			Cookie corpCookie = new Cookie("CORP_CODE", bean.getCorpCode());
			corpCookie.setPath("/");
			corpCookie.setMaxAge(maxAge);
			res.addCookie(corpCookie);

			// The corp name is URL-encoded in UTF-8 so spaces and non-ASCII characters fit in a
			// cookie value.
			Cookie corpNameCookie = new Cookie("CORP_NAME", URLEncoder.encode(
					bean.getCorpName(), "UTF-8"));
			corpNameCookie.setPath("/");
			corpNameCookie.setMaxAge(maxAge);
			res.addCookie(corpNameCookie);

			Cookie userIdCookie = new Cookie("USER_CODE", bean.getUserCode());
			userIdCookie.setPath("/");
			userIdCookie.setMaxAge(maxAge);
			res.addCookie(userIdCookie);

			Cookie langCookie = new Cookie("GUEST_LANGUAGE_ID", bean
					.getLanguage());
			langCookie.setPath("/");
			langCookie.setMaxAge(maxAge);
			res.addCookie(langCookie);

			// The window and compression cookies are only written when the request carries those
			// parameters.
			String maxWindow = req.getParameter("maxWindow");
			if (maxWindow != null) {
				Cookie maxCookie = new Cookie("maxwindow", maxWindow);
				maxCookie.setPath("/");
				maxCookie.setMaxAge(maxAge);
				res.addCookie(maxCookie);
			}

			String compressStream = req.getParameter("compressStream");
			if (compressStream != null) {
				Cookie compressCookie = new Cookie("compressStream",
						compressStream);
				compressCookie.setPath("/");
				compressCookie.setMaxAge(maxAge);
				res.addCookie(compressCookie);
			}
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, cookies already added stay on the response and the rest are
			// skipped; the error is logged at debug level.
			Logger.debug(e.getMessage());
		}
	}

	/**
	 * 过滤器初始化
	 */
	@Override
	public void init(FilterConfig filter) throws ServletException {

	}
	
	@Override
	protected boolean isToBeAuthed(HttpServletRequest req) {
		// The mere presence of userId, even an empty one, marks the request as a login attempt.
		if(req.getParameter("userId")!=null)
			return true;
		else
			return false;
	}
	
	private IUserConfigQueryService getUserConfigQryService() {
		// The service is looked up by interface name through NCLocator on the first call and
		// cached in the field.
		if (this.configQryService == null) {
			this.configQryService = (IUserConfigQueryService) NCLocator
					.getInstance().lookup(IUserConfigQueryService.class.getName());
		}
		return this.configQryService;
	}
}
