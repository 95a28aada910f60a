/*
 * Serves every request the servlet maps to this controller, splitting on whether the request has
 * extra path info. AJAX calls (no path info) look up the page's PageMeta in the session and run
 * that page's request processor, loaded by class name. The processor's result strings, or the
 * details of any exception it throws, are written back as one XML document. Page calls record
 * tracing data and set node and theme path attributes on the request. They then forward to the
 * first template JSP found on a fixed search order, fall back to a Spring view named by the path,
 * or hand "/json" to JsonHelper.
 */
package nc.lfw.core;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.Random;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.bs.framework.mx.thread.ThreadTracer;
import nc.bs.logging.Logger;
import nc.lfw.core.exception.LfwInteractionException;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.manager.PageMetaManager;
import nc.lfw.core.util.JsonHelper;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;
import nc.vo.jcom.xml.XMLUtil;
import nc.vo.ml.NCLangRes4VoTransl;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Spring MVC controller; a null return means the response has already been written or forwarded
 * here, so Spring renders no view.
 */
public class LfwCoreController implements Controller {
	/**
	 * Request attribute name; both request paths set it to "1" just before ThreadTracer monitoring
	 * starts.
	 */
	public static final String NOT_TRACE = "not_trace";
	private static final String ENCODING = "UTF-8";
	private LfwLogger logger = LoggerManager.getLogger(LfwCoreController.class);

	/**
	 * Routing rests only on getPathInfo(): any path info, even "/", is a page request, and its
	 * absence means an AJAX call.
	 */
	public ModelAndView handleRequest(HttpServletRequest req,
			HttpServletResponse res) throws Exception {
		String path = req.getPathInfo();
		if (path != null) {// 页面请求
			return processPageRequest(req, res, path);
		} else {// ajax请求，所有的ajax请求在servlet里直接处理
			return processAjaxRequest(req, res);
		}
	}

	/**
	 * Always returns null because the XML reply is written straight to the response writer; the
	 * one early exit is the status-308 reply when no PageMeta is found.
	 */
	private ModelAndView processAjaxRequest(HttpServletRequest req,
			HttpServletResponse res) throws UnsupportedEncodingException,
			IOException {
		// The servlet API applies a request encoding only if it is set before any parameter is
		// read.
		req.setCharacterEncoding(ENCODING);
		res.setCharacterEncoding(ENCODING);
		res.setContentType("text/xml");
		WebContext ctx = LfwRuntimeEnvironment.getWebContext();
		String pageUniqueId = ctx.getPageUniqueId();
		// These defaults are what a successful call reports: empty exception fields and success
		// "true"; results stays null if anything throws before doProcess returns.
		String[] results = null;
		String expText = "", expMsg = "", expStack = "";// 异常信息
		String iexpParam = "";// 交互异常参数信息
		String success = "true";
		try {
			// 根据请求中的pageid取得对应的pagemeta
			PageMeta pageMeta = null;
			// Any value of isLoadOtherPage, even empty, switches the lookup to the id in
			// otherPageUniqueId; that id is then required.
			if (isLoadOtherPage(ctx)) {//如果需要加载其他的页面，换一种方式来解析pageId
				String otherPageId = ctx.getParameter("otherPageUniqueId");
				if(otherPageId == null){
					Logger.error("客户端如果请求处理的页面不是当前页面，需要设置所请求页面的pageMeta Id");
					throw new LfwRuntimeException(
							NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","LfwCoreController-000000"));//"客户端如果请求处理的页面不是当前页面，需要设置所请求页面的pageMeta Id"
				}
				pageMeta = PageMetaManager.getInstance().getPagemetaFromSession(req,otherPageId);
			} else {// 普通的需要处理的是当前请求页面的情况
				pageMeta = PageMetaManager.getInstance().getPagemetaFromSession(req, pageUniqueId);
			}
			// The reply is status 308 with no XML body; the logged id is the current page's id
			// even when otherPageUniqueId was used.
			if (pageMeta == null) {// 服务器上找不到对应的pagemeta
				Logger.error("客户端传入了不正确的pageId:" + pageUniqueId);
				res.setStatus(308);
				return null;
			}
			ctx.setPageMeta(pageMeta);
			// 获取请求处理的processor配置
			String processorClass = pageMeta.getProcessor();
			// A null or blank processor setting falls back to DefaultDatasetBasedProcessor.
			if (processorClass == null || processorClass.trim().equals("")) {
				// 如果模板中没有配置processor，则采用默认processor
				processorClass = "nc.lfw.core.DefaultDatasetBasedProcessor";
			}
			// 执行processor
			String userid = LfwRuntimeEnvironment.getUserCode();
			// Tracing and MDC use the user code, or the user pk when no code is set on this
			// thread.
			if(userid== null){
				userid = LfwRuntimeEnvironment.getPkUser();
			}
			// Serial id is current millis, a dash and a random number from 0 to 9999, e.g.
			// "12345-678".
			String callId = System.currentTimeMillis() + "-"
					+ new Random().nextInt(10000);
			Logger.putMDC("serial", callId);
			Logger.putMDC("user", userid);
			String remoteAddr = LfwRuntimeEnvironment.getWebContext()
					.getRequest().getRemoteAddr()
					+ ":"
					+ LfwRuntimeEnvironment.getWebContext().getRequest()
							.getRemotePort();
			// E.g. "lfw:nc.lfw.core.DefaultDatasetBasedProcessor:" plus the request's type
			// parameter.
			String callmethod = "lfw:" + processorClass + ":"
					+ ctx.getParameter("type");
			req.setAttribute(LfwCoreController.NOT_TRACE, "1");
			ThreadTracer.getInstance().startThreadMonitor(callmethod,
					remoteAddr, userid);
			ThreadTracer.getInstance().beginReadFromClient();
			ThreadTracer.getInstance().endReadFromClient(req.getContentLength());
			
			// The class must implement IRequestProcessor and have a public no-arg constructor; a
			// missing class or failed cast ends in the Throwable branch with success "false".
			Class processorType = Class.forName(processorClass);
			IRequestProcessor processor = (IRequestProcessor) processorType
					.newInstance();
			results = processor.doProcess();
		} catch (LfwInteractionException e) {
			// Interaction exceptions report their key and param, and their message fills both
			// show-message and exp-stack; success "interaction" lets the client tell them from
			// failures.
			expText = e.getKey();
			iexpParam = e.getParam();
			expMsg = e.getMessage();
			expStack = e.getMessage();
			success = "interaction";
		} catch (LfwRuntimeException e) {
			// Runtime exceptions show their hint to the user and send the full stack trace.
			expText = e.getMessage();
			expMsg = e.getHint();
			StringWriter sw = new StringWriter();
			PrintWriter w = new PrintWriter(sw);
			e.printStackTrace(w);
			expStack = sw.toString();
			success = "false";
		} catch (Throwable e) {
			// 将异常保存到日志中，同时写回到客户端
			logger.error(e.getMessage(), e);
			expText = e.getMessage();
			expMsg = expText;
			StringWriter sw = new StringWriter();
			PrintWriter w = new PrintWriter(sw);
			e.printStackTrace(w);
			expStack = sw.toString();
			success = "false";
		}
		// 拼xml，返回给前台
		Document doc = XMLUtil.getNewDocument();
		Element rootNode = doc.createElement("xml");
		doc.appendChild(rootNode);
		Element expTextNode = doc.createElement("exp-text");
		expTextNode.appendChild(doc.createTextNode(expText));
		rootNode.appendChild(expTextNode);
		Element iexpParamNode = doc.createElement("iexp-param");
		iexpParamNode.appendChild(doc.createTextNode(iexpParam));
		rootNode.appendChild(iexpParamNode);
		Element msgNode = doc.createElement("show-message");
		// A null message, e.g. a runtime exception without a hint, is shown as this generic text.
		msgNode.appendChild(doc.createTextNode(expMsg == null ? "操作过程出现异常" : expMsg));
		rootNode.appendChild(msgNode);
		Element stackNode = doc.createElement("exp-stack");
		// Stack traces and results go in CDATA so markup inside them reaches the client unchanged.
		stackNode.appendChild(doc.createCDATASection(expStack));
		rootNode.appendChild(stackNode);
		Element successNode = doc.createElement("success");
		successNode.appendChild(doc.createTextNode(success));
		rootNode.appendChild(successNode);
		Element contentsNode = doc.createElement("contents");
		rootNode.appendChild(contentsNode);
		// With no results, e.g. after an exception, contents is sent empty.
		if (results != null)
			for (int i = 0; i < results.length; i++) {
				Element contentNode = doc.createElement("content");
				contentNode.appendChild(doc.createCDATASection(results[i]));
				contentsNode.appendChild(contentNode);
			}
		XMLUtil.printDOMTree(res.getWriter(), doc, 0, ENCODING);
		return null;
	}

	/**
	 * "/json" goes only to JsonHelper; every other path is traced and then rendered or forwarded.
	 */
	private ModelAndView processPageRequest(HttpServletRequest req,
			HttpServletResponse res, String path)
			throws MalformedURLException, ServletException, IOException {
		if (!path.equals("/json")) {
			// 增加统计信息
			String pageId = req.getParameter("pageId");
			String remoteAddr = LfwRuntimeEnvironment.getWebContext()
					.getRequest().getRemoteAddr()
					+ ":"
					+ LfwRuntimeEnvironment.getWebContext().getRequest()
							.getRemotePort();
			String callmethod = "lfwpage:" + pageId + ":render";
			String userid =  LfwRuntimeEnvironment.getUserCode();
			if(userid == null){
				userid = LfwRuntimeEnvironment.getPkUser();
			}
			String callId = System.currentTimeMillis() + "-"
					+ new Random().nextInt(10000);
			Logger.putMDC("serial", callId);
			Logger.putMDC("user", userid);
			req.setAttribute(LfwCoreController.NOT_TRACE, "1");
			ThreadTracer.getInstance().startThreadMonitor(callmethod,
					remoteAddr, userid);
			ThreadTracer.getInstance().beginReadFromClient();
			ThreadTracer.getInstance().endReadFromClient(req.getContentLength());
			
			// 设置帧页面的中图片、模板等的选取路径
			if (pageId != null) {
				String themeId = LfwRuntimeEnvironment.getThemeId();
				String nodeId = null;
				// The node id is the pageId up to its first dot: "sales.order" gives "sales", so
				// NODE_PATH becomes "html/nodes/sales".
				int splitIndex = pageId.indexOf(".");
				if (splitIndex == -1) {
					nodeId = pageId;
				} else {
					nodeId = pageId.substring(0, splitIndex);
				}

				String nodePath = "html/nodes/" + nodeId;
				String nodeThemePath = nodePath + "/themes/" + themeId;
				String nodeStyleSheetPath = nodeThemePath + "/stylesheets";
				String nodeImagePath = nodeThemePath + "/images";
				req.setAttribute("NODE_PATH", nodePath);
				req.setAttribute("NODE_THEME_PATH", nodeThemePath);
				req.setAttribute("NODE_STYLE_PATH", nodeStyleSheetPath);
				req.setAttribute("NODE_IMAGE_PATH", nodeImagePath);

				// Template lookup runs only for a pageId with no dot; for such ids pageId and
				// nodeId are equal.
				if (splitIndex == -1) {
					int lastIndex = path.lastIndexOf("/");
					if (lastIndex != -1) {
						// For path "/x/frame.jsp" templateJsp is "/frame.jsp"; candidates are
						// /html/nodes/{pageId}/themes/{theme}/frame.jsp,
						// /html/nodes/{pageId}/frame.jsp, /html/nodes/{template}/frame.jsp, then
						// /html/nodes/template/frame.jsp.
						String templateJsp = path.substring(lastIndex);
						// 首先判断是否通过主题路径存在
						String targetJsp = "/html/nodes/" + pageId
								+ "/themes/" + themeId + templateJsp;
						logger.debug("尝试从当前节点主题路径查找模板文件:" + targetJsp);
						boolean exist = ContextResourceUtil
								.resourceExist(targetJsp);
						if (!exist) {
							// 判断是否存在通过路径对应的页面
							targetJsp = "/html/nodes/" + pageId + templateJsp;
							logger.debug("尝试从当前节点路径查找模板文件:" + targetJsp);
							exist = ContextResourceUtil
									.resourceExist(targetJsp);
						}
						// A template parameter with a ".." segment is skipped, so it cannot climb
						// out of /html/nodes.
						if (!exist && req.getParameter("template") != null
								&& !hasParentSegment(req.getParameter("template"))) {
							String templatePath = req.getParameter("template");
							targetJsp = "/html/nodes/" + templatePath
									+ templateJsp;
							exist = ContextResourceUtil
									.resourceExist(targetJsp);
							logger.debug("尝试在指定模板路径中查找模板文件：" + templatePath);
						}
						if (!exist) {
							String templatePath = "template";
							targetJsp = "/html/nodes/" + templatePath
									+ templateJsp;
							exist = ContextResourceUtil
									.resourceExist(targetJsp);
							logger.debug("尝试在指定模板路径中查找模板文件：" + templatePath);
						}
						if (exist) {
							// 找到通过，进行转移
							logger.debug("从路径" + targetJsp + "中找到模板文件");
							ServletContext ctx = req.getSession()
									.getServletContext();
							// Forward to the first existing candidate; returning null keeps Spring
							// from rendering a second view.
							ctx.getRequestDispatcher(targetJsp)
									.forward(req, res);
							return null;
						}
					}
				}
			}
			// A missing pageId, a dotted pageId, or no template found leaves the path itself as
			// the view name.
			return new ModelAndView(path);
		} else {// 下载json
			JsonHelper.processJsonRequest(req, res);
			return null;
		}
	}
	
	/**
	 * Splits on both "/" and "\" and trims each piece: "a/../b" and "a\ ..\b" return true, "a..b"
	 * returns false.
	 */
	private static boolean hasParentSegment(String path) {
		for (String segment : path.split("[/\\\\]")) {
			if ("..".equals(segment.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the parameter's presence counts; its value is never read.
	 */
	private boolean isLoadOtherPage(WebContext ctx) {
		String isLoadOtherPage = ctx.getParameter("isLoadOtherPage");
		return isLoadOtherPage != null;
	}
}
