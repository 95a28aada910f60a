/*
 * Extends Spring's DispatcherServlet. init stores the ctxpath init parameter, or "/core" by
 * default, as the CORE_PATH context attribute. A request with setdebugmode=1 only marks the
 * session as debug mode and is never dispatched. A failed dispatch redirects to an error page.
 * After dispatch, for requests carrying not_trace with a compressing response, the wrapper is
 * closed and the byte count is reported to ThreadTracer.
 */
package nc.lfw.core.servlet;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import nc.bs.framework.mx.thread.ThreadTracer;
import nc.lfw.common.WebConstant;
import nc.lfw.core.CalHttpServletResponse;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.servlet.filter.compression.CompressingHttpServletResponse;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;

import org.springframework.web.servlet.DispatcherServlet;

public class LfwDispatcherServlet extends DispatcherServlet{

	private static final String SET_DEBUG_MODE = "setdebugmode";
	private static final long serialVersionUID = -8444315709092554126L;
	LfwLogger logger = LoggerManager.getLogger(LfwDispatcherServlet.class);
	
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		String corePath = config.getInitParameter("ctxpath");
		if(corePath == null){
			logger.warn("ctxpath is not set in context-param");
			corePath = "/core";
		}
		getServletContext().setAttribute("CORE_PATH",corePath);
	}

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {
		String setdebugmode = req.getParameter(SET_DEBUG_MODE);
		// Any other value, or no value, goes through normal dispatch; the debug request writes no
		// response body.
		if(setdebugmode != null && setdebugmode.equals("1")){
			HttpSession session = req.getSession(true);
			session.setAttribute(WebConstant.DEBUG_MODE, setdebugmode);
		}else{
			// 在FINALLY中关闭压缩输出并结束线程监控，保证其一定会被执行
			try {
				super.service(req, res);
			} finally {
				// The finally block runs even when dispatch throws, but only when the not_trace
				// attribute is set and the response is a compressing wrapper.
				if (req.getAttribute("not_trace") != null && res instanceof CompressingHttpServletResponse) {
					CompressingHttpServletResponse cres = (CompressingHttpServletResponse) res;
					cres.close();
					ServletResponse calRes = cres.getResponse();
					if(calRes instanceof CalHttpServletResponse){
						// The byte total from the wrapped CalHttpServletResponse is cast to int,
						// so totals above Integer.MAX_VALUE wrap around.
						long writeLength = ((CalHttpServletResponse)calRes).getTotalCount();
						ThreadTracer.getInstance().beginWriteToClient((int)writeLength);
						ThreadTracer.getInstance().endWriteToClient((int)writeLength);
					}
					ThreadTracer.getInstance().endThreadMonitor();
				}
			}
		}
	}

	private static final String LFW_ERROR_PAGE = "/lfw/html/nodes/lfw_error.jsp";
	@Override
	protected void doDispatch(HttpServletRequest req, HttpServletResponse res)
			throws Exception {
		try{
			super.doDispatch(req, res);
		}catch(Exception e){
			logger.error(e);
			// The failing URL with its query string, and the exception, are kept in the session;
			// the redirect passes the message URL-encoded as msg, or toString when the message is
			// null.
			String url = req.getRequestURI();
			String queryString = req.getQueryString();
			if(queryString != null){
				url += "?" + queryString;
			}
			req.getSession().setAttribute("EXCEPTION_KEY", e);
			req.getSession().setAttribute("LAST_URL_KEY", url);
			String errorPage = (String) req.getSession().getServletContext().getAttribute("errorPage");
			if(errorPage == null)
				errorPage = LFW_ERROR_PAGE;
			// A configured page outside /lfw is prefixed with the root path, e.g. "/err.jsp"
			// becomes root path + "/err.jsp"; the default page is used as is.
			if(!errorPage.startsWith("/lfw")){
				errorPage = LfwRuntimeEnvironment.getRootPath() + errorPage;
			}
			res.sendRedirect(errorPage + "?msg=" + URLEncoder.encode((e.getMessage() == null ? e.toString() : e.getMessage()), "UTF-8"));
		}
	}
	

}
