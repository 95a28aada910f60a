/*
 * Holds per-thread request information in package-visible fields, next to application defaults
 * taken from one static ServletContext. The constructor calls reset, and reset clears each request
 * field and reloads the defaults. setAppContext must therefore run before objects are created or
 * reset; otherwise the root path is empty, the mode is "production" and the core path is "/core".
 */
package nc.lfw.core;

import java.util.Map;

import javax.servlet.ServletContext;

import nc.vo.bd.CorpVO;
import nc.vo.sm.UserVO;

/**
 * 线程运行环境中保存的信息。应用级的缺省值(ServletContext、根路径、运行模式等)
 * 来自应用启动时登记的ServletContext,每次reset后重新取得。
 */
public class EnviromentObject {
	private static ServletContext appContext = null;

	WebContext webCtx;
	String realPath;
	String rootPath;
	String corePath;
	String mode;
	String serverName;
	Object userObj;
	Integer count;
	ServletContext servletCtx;
	String langDir;
	String userCode;
	String pkCorp;
	CorpVO corpVo;
	UserVO userVo;
	String pkUser;
	String accountCode;
	String accountName;
	String datasource;
	boolean compressStream;
	String userType;
	BrowserSniffer browserSniffer;
	Map<String, Object> userObjects;

	public EnviromentObject() {
		reset();
	}

	/**
	 * 登记应用的ServletContext,由上下文监听在应用启动时调用
	 */
	public static void setAppContext(ServletContext ctx) {
		appContext = ctx;
	}

	/**
	 * 清除本线程请求相关的信息,恢复应用级缺省值
	 */
	public void reset() {
		webCtx = null;
		serverName = null;
		userObj = null;
		count = Integer.valueOf(0);
		langDir = null;
		userCode = null;
		pkCorp = null;
		corpVo = null;
		userVo = null;
		pkUser = null;
		accountCode = null;
		accountName = null;
		datasource = null;
		userType = null;
		browserSniffer = null;
		userObjects = null;
		servletCtx = appContext;
		compressStream = true;
		mode = "production";
		rootPath = "";
		realPath = null;
		if (appContext != null) {
			rootPath = appContext.getContextPath();
			realPath = appContext.getRealPath("/");
			String ctxMode = appContext.getInitParameter("mode");
			if (ctxMode != null)
				mode = ctxMode;
			// Compression stays on unless the init parameter is exactly "false"; a missing or
			// different value keeps it true.
			compressStream = !"false".equals(appContext.getInitParameter("compressStream"));
		}
		String core = appContext == null ? null : (String) appContext.getAttribute("CORE_PATH");
		// Example: context path "/portal" with no CORE_PATH attribute gives "/portal/core"; a
		// CORE_PATH of "/lfwcore" gives "/portal/lfwcore".
		corePath = rootPath + (core == null ? "/core" : core);
	}
}
