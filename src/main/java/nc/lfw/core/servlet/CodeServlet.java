/*
 * Serves a page's body script as JavaScript. The page id is read from the request path after the
 * context path plus "/code/". The script is removed from the session's bodyScriptMap, so each
 * script can be fetched only once. A missing map or script gives status 404. Caching is turned off
 * unless the cache parameter is present and not "0".
 */
package nc.lfw.core.servlet;

import java.io.IOException;
import java.util.concurrent.ConcurrentMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.bs.logging.Logger;
import nc.lfw.core.LfwRuntimeEnvironment;

/**
 * 根据请求路径中的页面id，从会话的bodyScriptMap中取出对应的body脚本并返回。
 * 
 */
public class CodeServlet extends LfwServletBase{
	
	private static final long serialVersionUID = 7714861659342364014L;

	@Override
	public void service(HttpServletRequest req, HttpServletResponse res) throws ServletException ,IOException{
		res.setCharacterEncoding("UTF-8");
		String cache = req.getParameter("cache");
		if(cache == null || cache.equals("0")){
			res.addHeader("Cache-Control", "no-cache"); 
			res.addHeader("Expires", "0"); 	
		}
		res.setContentType("text/javascript");
		
		String requestURI = req.getRequestURI();
		// Example: context "/app" and URI "/app/code/p1" give offset "/app/code".length() + 1 =
		// 10, so the page id is "p1".
		String pageId = requestURI.substring((req.getContextPath()+"/code").length()+1);
		Logger.info("page id is:"+pageId);
		@SuppressWarnings("unchecked")
		ConcurrentMap<String, StringBuffer> bodyScriptMap = (ConcurrentMap<String, StringBuffer>) req.getSession().getAttribute("bodyScriptMap");
		if(bodyScriptMap == null){
			Logger.info("script map is null");
			res.setStatus(404);
			return;
		}
		StringBuffer bodyScript = bodyScriptMap.remove(pageId);
		if(bodyScript == null){
			Logger.info("script is null for id:"+pageId);
			res.setStatus(404);
		}else{
			// Outside production mode the script is also echoed to standard output before it is
			// written.
			if(!LfwRuntimeEnvironment.getMode().equals("production")){
				System.out.println(bodyScript.toString());
			}
			res.getWriter().write(bodyScript.toString());
		}
	}

	@Override
	protected String getRemoteCallMethod(HttpServletRequest req,
			HttpServletResponse res) {
		String remoteCallmethod = CodeServlet.class.getName()+"."+"service";
		return remoteCallmethod;
	}
}
