/*
 * Holds per-thread request state in a ThreadLocal of EnviromentObject, which each thread receives
 * on first use, and exposes it through static getters and setters. Another group of properties
 * (client and server host, ports, language, corp code, data source, login date) is stored in
 * InvocationInfoProxy. setPkUser, setDatasource and reset write to both stores. A few values are
 * process-wide statics: the server address, lazily looked-up query services, platform config and a
 * per-context-path map of module configs. Several getters compute a value from the current request
 * on first call and cache it in thread state. They therefore need setWebContext to have been
 * called on the thread first, and cached values remain until reset.
 */
package nc.lfw.core;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import nc.bs.framework.common.InvocationInfo;
import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.framework.common.NCLocator;
import nc.itf.uap.bd.corp.ICorpQry;
import nc.itf.uap.rbac.IUserManageQuery;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.vo.bd.CorpVO;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.UserVO;

public final class LfwRuntimeEnvironment {
	/**
	 * Static, so one value is shared by all threads, unlike the thread-held fields.
	 */
	private static String serverAddr = null;
	/**
	 * Filled on first use by getCorpQryService and getUserQryService and then kept for the
	 * process.
	 */
	private static ICorpQry corpQryService = null;
	private static IUserManageQuery userQryService = null;
	// 模块服务配置对象map，key为应用的上下文路径
	private static Map<String, ModelServerConfig> modelConfigMap = new HashMap<String, ModelServerConfig>();
	// 当前执行所在线程中所包含的信息
	private static ThreadLocal<EnviromentObject> threadLocal = new ThreadLocal<EnviromentObject>() {
		// Each thread gets a fresh EnviromentObject on its first get(), so threadLocal.get() never
		// returns null here.
		@Override
		protected EnviromentObject initialValue() {
			return new EnviromentObject();
		}
	};

	// 平台服务配置对象
	private static LfwServerConfig lfwServerConfig = new LfwServerConfig();

	/**
	 * The first request under a context path builds the config from that request's servlet
	 * context; later calls from any thread for the same path reuse the cached instance.
	 */
	public static ModelServerConfig getModelServerConfig() {
		String ctxPath = LfwRuntimeEnvironment.getWebContext().getRequest()
				.getContextPath();
		ModelServerConfig modelConfig = modelConfigMap.get(ctxPath);
		if (modelConfig == null) {
			modelConfig = new ModelServerConfig(LfwRuntimeEnvironment
					.getWebContext().getRequest().getSession()
					.getServletContext());
			modelConfigMap.put(ctxPath, modelConfig);
		}
		return modelConfig;
	}

	public static LfwServerConfig getServerConfig() {
		return lfwServerConfig;
	}

	/**
	 * 设置用户线程的会话上下文对象
	 * 
	 * @param ctx
	 */
	public static void setWebContext(WebContext ctx) {
		// Must run before getters that read the request: getModelServerConfig, getThemeId,
		// getLangDir, isAjaxReq and getBrowserInfo.
		threadLocal.get().webCtx = ctx;
	}

	/**
	 * 获取用户线程的会话上下文对象
	 * 
	 * @return 会话上下文对象
	 */
	public static WebContext getWebContext() {
		return threadLocal.get().webCtx;
	}

	public static void setRealPath(String realPath) {
		threadLocal.get().realPath = realPath;
	}

	public static String getRealPath() {
		return threadLocal.get().realPath;
	}

	public static void setRootPath(String rootPath) {
		threadLocal.get().rootPath = rootPath;
	}

	public static String getCorePath() {
		return threadLocal.get().corePath;
	}

	public static void setCorePath(String corePath) {
		threadLocal.get().corePath = corePath;
	}

	public static String getRootPath() {
		return threadLocal.get().rootPath;
	}

	public static void setMode(String debug) {
		threadLocal.get().mode = debug;
	}

	public static String getMode() {
		return threadLocal.get().mode;
	}

	/**
	 * 获取当前服务是否使用LoadRunner测试工具的标记
	 */
	public static boolean isLoadRunner() {
		// True only when the platform setting is exactly "1".
		return getServerConfig().getLoadRunnerAdpater().equals("1");
	}

	public static void setFromServerName(String serverName) {
		threadLocal.get().serverName = serverName;

	}

	public static String getFromServerName() {
		return threadLocal.get().serverName;
	}

	/**
	 * Order: session theme attribute, then the module config default, then the platform default; a
	 * session value wins even when the configs set one.
	 */
	public static String getThemeId() {
		HttpSession session = getWebContext().getRequest().getSession();
		if (session.getAttribute("SESSION_DEFAULT_THEMEID") != null)
			return (String) session
					.getAttribute("SESSION_DEFAULT_THEMEID");
		String themeId = getModelServerConfig().getDefaultThemeId();
		if (themeId != null) {
			return themeId;
		}
		return getServerConfig().getDefaultThemeId();
	}

	public static LfwTheme getTheme() {
		return LfwThemeManager.getLfwTheme(getThemeId());
	}

	/**
	 * 保存用户的信息对象，默认是uap的user对象 可以保存任意的对象，此对象由应用端设置，可以为任意的对象
	 */
	public static void setUserObj(Object userObj) {
		threadLocal.get().userObj = userObj;
	}

	/**
	 * 获取用户的信息对象，默认是uap的user对象 可以为任意的对象，用户对象由应用端在设置时确定
	 */
	public static Object getUserObj() {
		return threadLocal.get().userObj;
	}

	/**
	 * 设置当前线程的数量
	 * 
	 * @param count
	 */
	public static void setThreadCount(Integer count) {
		// Adds the argument to the stored count instead of replacing it, so calls with 1 and then
		// -1 leave the count unchanged.
		Integer nowCount = threadLocal.get().count;
		nowCount += count;
		threadLocal.get().count = nowCount;
	}

	public static Integer getThreadCount() {
		return threadLocal.get().count;
	}

	public static ServletContext getServletContext() {
		return threadLocal.get().servletCtx;
	}

	public static void setServletContext(ServletContext ctx) {
		threadLocal.get().servletCtx = ctx;
	}

	/**
	 * InvocationInfo is held by InvocationInfoProxy, not by threadLocal, so reset clears it
	 * separately.
	 */
	public static void setInvocationInfo(InvocationInfo info) {
		InvocationInfoProxy.getInstance().set(info);
	}

	public static InvocationInfo getInvocationInfo() {
		return InvocationInfoProxy.getInstance().get();
	}

	public static void setLangDir(String langDir) {
		threadLocal.get().langDir = langDir;
	}

	/**
	 * Resolution order: request attribute, then servlet-context attribute, then the context path;
	 * blanks count as missing. E.g. context path "/portal" gives "portal", which is cached for
	 * later calls on this thread.
	 */
	public static String getLangDir() {
		String langDir = threadLocal.get().langDir;
		if (langDir == null) {
			HttpServletRequest req = LfwRuntimeEnvironment.getWebContext()
					.getRequest();
			String productCode = (String) req
					.getAttribute("multilanage_product_code");
			if (productCode == null || productCode.trim().equals("")) {
				productCode = (String) req.getSession().getServletContext()
						.getAttribute("multilanage_product_code");
			}
			if (productCode == null || productCode.trim().equals("")) {
				productCode = req.getContextPath();
			}
			if (productCode.startsWith("/"))
				productCode = productCode.substring(1);
			langDir = productCode;
			threadLocal.get().langDir = productCode;
		}
		return langDir;
	}

	/**
	 * 远程客户端IP地址
	 * 
	 * @return 客户端地址
	 */
	public static String getClientHost() {
		return getInvocationInfo().getClientHost();
	}

	/**
	 * 当前用户的登录时间
	 * 
	 * @return 当前用户的登录时间
	 */
	public static String getDate() {
		return getInvocationInfo().getDate();
	}

	/**
	 * 当前用户数据源
	 * 
	 * @return 当前用户数据源
	 */
	public static String getUserDataSource() {
		return getInvocationInfo().getUserDataSource();
	}

	/**
	 * 设置用户数据源
	 */
	public static void setUserDataSource(String ds) {
		getInvocationInfo().setUserDataSource(ds);
	}

	/**
	 * 集团代码
	 * 
	 * @return 集团代码
	 */
	public static String getCorpCode() {
		return getInvocationInfo().getCorpCode();
	}

	/**
	 * 设置集团代码
	 * 
	 * @param corpCode
	 */
	public static void setCorpCode(String corpCode) {
		getInvocationInfo().setCorpCode(corpCode);
	}

	/**
	 * 当前语言代码
	 * 
	 * @return 当前语言代码
	 */
	public static String getLangCode() {
		// Falls back to the platform default language when InvocationInfo has none.
		String langCode = getInvocationInfo().getLangCode();
		if (langCode == null)
			langCode = getServerConfig().getDefaultLangId();
		return langCode;
	}

	/**
	 * 设置语言代码
	 * 
	 * @param langCode
	 */
	public static void setLangCode(String langCode) {
		getInvocationInfo().setLangCode(langCode);
	}

	/**
	 * 当前登录用户的id
	 */
	public static void setUserCode(String userCode) {
		threadLocal.get().userCode = userCode;
	}

	/**
	 * 远程客户端的域名解析{@link InetAddress#getHostName()}
	 * 
	 * @return 远程客户端的域名解析
	 */
	public static String getRemoteHost() {
		return getInvocationInfo().getRemoteHost();
	}

	/**
	 * 远程客户端的端口
	 * 
	 * @return 远程客户端的端口
	 */
	public static int getRemotePort() {
		return getInvocationInfo().getRemotePort();
	}

	/**
	 * 设置远程客户端的端口
	 * 
	 * @param port
	 */
	public static void setRemotePort(int port) {
		getInvocationInfo().setRemotePort(port);
	}

	/**
	 * 设置远程客户端的域名解析
	 * 
	 * @param remoteHost
	 */
	public static void setRemoteHost(String remoteHost) {
		getInvocationInfo().setRemoteHost(remoteHost);
	}

	/**
	 * 远程服务器的全限定名称
	 * 
	 * @return 远程服务器的全限定名称
	 */
	public static String getServerHost() {
		return getInvocationInfo().getServerHost();
	}

	/**
	 * 设置远程服务器的全限定名称
	 * 
	 * @param serverHost
	 */
	public static void setServerHost(String serverHost) {
		getInvocationInfo().setServerHost(serverHost);
	}

	/**
	 * 远程服务器的别名
	 * 
	 * @return 远程服务器的别名
	 */
	public static String getServerName() {
		return getInvocationInfo().getServerName();
	}

	/**
	 * 设置远程服务器的别名
	 * 
	 * @param serverName
	 */
	public static void setServerName(String serverName) {
		getInvocationInfo().setServerName(serverName);
	}

	/**
	 * 远程服务器的端口
	 * 
	 * @return 远程服务器的端口
	 */
	public static int getServerPort() {
		return getInvocationInfo().getServerPort();
	}

	/**
	 * 设置远程服务器的端口
	 * 
	 * @param serverPort
	 */
	public static void setServerPort(int serverPort) {
		getInvocationInfo().setServerPort(serverPort);
	}

	/**
	 * 获取当前公司的pk
	 */
	public static String getPkCorp() {
		return threadLocal.get().pkCorp;
	}

	/**
	 * 设置当前公司的pk
	 * 
	 * @param pkCorp
	 */
	public static void setPkCorp(String pkCorp) {
		threadLocal.get().pkCorp = pkCorp;
	}

	// 获取当前的CorpVO对象
	public static CorpVO getCorp() {
		// Cached per thread: pk "0001" gets a locally built CorpVO named 集团 without a service
		// call. Other pks are queried, and a BusinessException becomes an LfwRuntimeException
		// naming the pk.
		CorpVO corpVo = threadLocal.get().corpVo;
		if (corpVo == null) {
			String pkCorp = getPkCorp();
			if ("0001".equals(pkCorp)) {
				corpVo = new CorpVO();
				corpVo.setPk_corp("0001");
				corpVo.setUnitname("集团");
			} else {
				try {
					corpVo = getCorpQryService().findCorpVOByPK(getPkCorp());
				} catch (BusinessException e) {
					throw new LfwRuntimeException("查询公司过程中出现异常，公司ID:"
							+ getPkCorp());
				}
			}
			setCorp(corpVo);
		}
		return corpVo;
	}

	// 设置当前执行所在的公司vo对象
	public static void setCorp(CorpVO corp) {
		threadLocal.get().corpVo = corp;
	}

	// 设置当前登陆时用户的vo对象
	public static void setUserVO(UserVO user) {
		threadLocal.get().userVo = user;
	}

	// 获取当前登陆时用户的vo对象
	public static UserVO getUserVO() {
		// User type "ACC_ADM" gets a bare UserVO holding only the pk; other users are queried. The
		// result is not stored into thread state, so each call repeats this until setUserVO
		// supplies one.
		UserVO userVo = threadLocal.get().userVo;
		if (userVo == null) {
			String pkUser = getPkUser();
			if("ACC_ADM".equals(getUserType())){
				userVo = new UserVO();
				userVo.setPrimaryKey(pkUser);
			}else{
				try {
					userVo = getUserQryService().getUser(pkUser);
				} catch (BusinessException e) {
					throw new LfwRuntimeException("查询用户过程中出现异常，用户ID:"
							+ pkUser);
				}
			}
		}
		return userVo;
	}

	public static String getPkUser() {
		return threadLocal.get().pkUser;
	}

	/**
	 * Also copies the pk into InvocationInfo's user code; getUserCode still reads the separate
	 * thread field set by setUserCode.
	 */
	public static void setPkUser(String pkUser) {
		threadLocal.get().pkUser = pkUser;
		LfwRuntimeEnvironment.getInvocationInfo().setUserCode(pkUser);
	}

	public static String getServerAddr() {
		return serverAddr;
	}

	public static void setServerAddr(String serverAddr) {
		LfwRuntimeEnvironment.serverAddr = serverAddr;
	}

	public static boolean isAjaxReq() {
		String isAjax = LfwRuntimeEnvironment.getWebContext().getRequest()
				.getParameter("isAjax");
		if (isAjax != null && isAjax.equals("1"))
			return true;
		return false;
	}

	/**
	 * Stored as the decimal string of the millis, e.g. 1234L becomes "1234"; a null argument
	 * leaves any earlier date in place.
	 */
	public static void setLoginDate(Long loginDate) {
		if (loginDate != null)
			InvocationInfoProxy.getInstance().setDate(loginDate.toString());
	}

	public static UFDate getLoginDate() {
		String date = InvocationInfoProxy.getInstance().getDate();
		// Both a missing date and the literal string "null" mean no login date; any other
		// non-numeric text makes parseLong throw.
		if (date == null || "null".equals(date))
			return null;
		return new UFDate(Long.parseLong(date));
	}

	public static String getAccountCode() {
		return threadLocal.get().accountCode;
	}

	public static void setAccountCode(String account) {
		threadLocal.get().accountCode = account;
	}

	public static String getAccountName() {
		return threadLocal.get().accountName;
	}

	public static void setAccountName(String accountName) {
		threadLocal.get().accountName = accountName;
	}

	public static String getDatasource() {
		return threadLocal.get().datasource;
	}

	public static boolean isCompressStream() {
		return threadLocal.get().compressStream;
	}
	
	public static void setCompressStream(boolean compress) {
		threadLocal.get().compressStream = compress;
	}

	/**
	 * Written both to thread state and to InvocationInfo's user data source, so either getter sees
	 * it.
	 */
	public static void setDatasource(String ds) {
		threadLocal.get().datasource = ds;
		setUserDataSource(ds);
	}

	public static void setUserType(String type) {
		threadLocal.get().userType = type;

	}

	public static String getUserType() {
		return threadLocal.get().userType;
	}

	/**
	 * Clears both stores; without this call, values set for one request stay on the thread.
	 */
	public static void reset() {
		InvocationInfoProxy.getInstance().reset();
		threadLocal.get().reset();
	}

	/**
	 * Looked up through NCLocator by interface name and held in a static field.
	 */
	private static ICorpQry getCorpQryService() {
		if (corpQryService == null)
			corpQryService = (ICorpQry) NCLocator.getInstance().lookup(
					ICorpQry.class.getName());
		return corpQryService;
	}

	private static IUserManageQuery getUserQryService() {
		if (userQryService == null)
			userQryService = (IUserManageQuery) NCLocator.getInstance().lookup(
					IUserManageQuery.class.getName());
		return userQryService;
	}

	public static String getOpenNodeMode() {
		return getServerConfig().getDefaultOpenNodeMode();
	}

	public static String getConnectServerCycle() {
		return getServerConfig().getDefaultConnectServerCycle();
	}

	public static String getNoticeRefreshCycle() {
		return getServerConfig().getDefaultNoticeRefreshCycle();
	}

	public static String getJobRefreshCycle() {
		return getServerConfig().getDefaultJobRefreshCycle();
	}

	public static String getUserCode() {
		return threadLocal.get().userCode;
	}

	/**
	 * Built once per thread state from the request's "engine" header and cached.
	 */
	public static BrowserSniffer getBrowserInfo() {
		BrowserSniffer sniffer = threadLocal.get().browserSniffer;
		if (sniffer == null) {
			sniffer = new BrowserSniffer(LfwRuntimeEnvironment.getWebContext()
					.getRequest().getHeader("engine"));
			threadLocal.get().browserSniffer = sniffer;
		}
		return sniffer;
	}

	public static Object getPropertyValue(String key) {
		// Reading before any setProperty yields null rather than creating the map.
		Map<String, Object> map = threadLocal.get().userObjects;
		if (map == null) {
			return null;
		} else {
			return map.get(key);
		}
	}

	public static void setProperty(String key, Object value) {
		Map<String, Object> map = threadLocal.get().userObjects;
		if (map == null) {
			map = new HashMap<String, Object>();
			threadLocal.get().userObjects = map;
		}
		// Setting a null value removes the key, so getPropertyValue then returns null for it.
		if (value == null) {
			map.remove(key);
		} else {
			map.put(key, value);
		}
	}
}
