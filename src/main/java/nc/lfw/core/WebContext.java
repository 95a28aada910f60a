/*
 * Wraps one request and response and resolves page-level state from them. The page unique id comes
 * from the request or is generated once, and it keys a WebSession kept in a map under a fixed
 * HttpSession attribute. The controller is looked up in that WebSession, or created from the ctrl
 * parameter and stored there, so later requests with the same pageUniqueId reuse it. Another
 * page's state is reached through otherPageUniqueId: its PageMeta via PageMetaManager and its
 * pageId via its WebSession.
 */
package nc.lfw.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import nc.lfw.billtemplate.controller.ILfwControllerBase;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.manager.PageMetaManager;
import nc.lfw.util.LfwClassUtil;

/**
 * 一次请求的上下文:请求、响应、当前页面(pageId、pageUniqueId、PageMeta)、页面级会话及控制器。
 * 页面级会话(WebSession)按pageUniqueId保存在HttpSession中。
 */
public class WebContext {
	private static final String WEB_SESSION_MAP_KEY = "WEB_SESSION_MAP_KEY";
	private static final String CONTROLLER_KEY = "LFW_CONTROLLER";
	private static final Random random = new Random();

	private HttpServletRequest request;
	private HttpServletResponse response;
	private PageMeta pageMeta;
	private String pageUniqueId;
	private String nodeKey;
	private ILfwControllerBase controller;

	public WebContext(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public String getParameter(String name) {
		return request.getParameter(name);
	}

	/**
	 * 请求属性,请求中没有时取应用(ServletContext)属性
	 */
	public Object getAttribute(String key) {
		// Example: a key set only as an application attribute is found here after the request
		// lookup returns null.
		Object value = request.getAttribute(key);
		if (value == null)
			value = request.getServletContext().getAttribute(key);
		return value;
	}

	public void setAttribute(String key, Object value) {
		request.setAttribute(key, value);
	}

	public String getPageId() {
		return request.getParameter("pageId");
	}

	/**
	 * 页面实例的唯一标识,取自请求参数pageUniqueId;首次打开页面(请求中没有)时生成一个
	 */
	public String getPageUniqueId() {
		if (pageUniqueId == null) {
			pageUniqueId = request.getParameter("pageUniqueId");
			if (pageUniqueId == null || pageUniqueId.equals("")) {
				synchronized (random) {
					// Joins the current time in milliseconds in base 36 with a non-negative random
					// int in base 36; e.g. 1000 ms and random 35 give "rs" + "z" = "rsz". The
					// result is cached in the field, so later calls for this request return the
					// same id.
					pageUniqueId = Long.toString(System.currentTimeMillis(), 36) + Integer.toString(random.nextInt(Integer.MAX_VALUE), 36);
				}
			}
		}
		return pageUniqueId;
	}

	/**
	 * 发起请求的另一页面(如打开参照的页面)的唯一标识
	 */
	public String getOtherPageUniqueId() {
		return request.getParameter("otherPageUniqueId");
	}

	public PageMeta getPageMeta() {
		return pageMeta;
	}

	public void setPageMeta(PageMeta pageMeta) {
		this.pageMeta = pageMeta;
	}

	/**
	 * 发起请求的另一页面的PageMeta,没有时返回null
	 */
	public PageMeta getParentPageMeta() {
		String otherId = getOtherPageUniqueId();
		if (otherId == null)
			return null;
		return PageMetaManager.getInstance().getPagemetaFromSession(request, otherId);
	}

	public String getNodeKey() {
		if (nodeKey == null)
			nodeKey = request.getParameter("nodekey");
		return nodeKey;
	}

	public void setNodeKey(String nodeKey) {
		this.nodeKey = nodeKey;
	}

	/**
	 * 当前页面的页面级会话
	 */
	public WebSession getWebSession() {
		return getWebSession(getPageUniqueId(), true);
	}

	/**
	 * With create false it never makes an HttpSession, the map or a WebSession, and returns null
	 * when one is missing. With create true it makes whatever is missing. The map is read and
	 * filled under the session's lock, so two requests of one session cannot each install their
	 * own map or WebSession for the same id.
	 */
	private WebSession getWebSession(String uniqueId, boolean create) {
		HttpSession session = request.getSession(create);
		if (session == null)
			return null;
		synchronized (session) {
			Map<String, WebSession> map = (Map<String, WebSession>) session.getAttribute(WEB_SESSION_MAP_KEY);
			if (map == null) {
				if (!create)
					return null;
				map = new HashMap<String, WebSession>();
				session.setAttribute(WEB_SESSION_MAP_KEY, map);
			}
			WebSession webSession = map.get(uniqueId);
			if (webSession == null && create) {
				webSession = new WebSession();
				map.put(uniqueId, webSession);
			}
			return webSession;
		}
	}

	/**
	 * 发起请求的另一页面的pageId,取自该页面的页面级会话
	 */
	public String getParentPageId() {
		String otherId = getOtherPageUniqueId();
		// Passing create as false keeps a lookup for another page from creating session entries
		// for it.
		WebSession webSession = otherId == null ? null : getWebSession(otherId, false);
		return webSession == null ? null : (String) webSession.getAttribute("pageId");
	}

	/**
	 * 页面关闭时销毁其页面级会话
	 */
	public void destroySession() {
		HttpSession session = request.getSession(false);
		if (session == null)
			return;
		synchronized (session) {
			Map<String, WebSession> map = (Map<String, WebSession>) session.getAttribute(WEB_SESSION_MAP_KEY);
			// When the request has no pageUniqueId, getPageUniqueId generates a new id here, so
			// nothing is removed.
			if (map != null)
				map.remove(getPageUniqueId());
		}
	}

	/**
	 * 页面的控制器:首次由请求参数ctrl给出的类创建,保存在页面级会话中供后续请求使用
	 */
	public ILfwControllerBase getController() {
		// Lookup order is the field, then the page's WebSession, then a new instance from the ctrl
		// parameter. A missing or blank ctrl returns null without caching anything.
		if (controller == null) {
			WebSession webSession = getWebSession();
			controller = (ILfwControllerBase) webSession.getAttribute(CONTROLLER_KEY);
			if (controller == null) {
				String clazz = request.getParameter("ctrl");
				if (clazz == null || clazz.trim().equals(""))
					return null;
				// The class is checked against ILfwControllerBase before any instance is made, so
				// a class of another type ends in LfwRuntimeException rather than a
				// ClassCastException.
				if (!ILfwControllerBase.class.isAssignableFrom(LfwClassUtil.forName(clazz)))
					throw new LfwRuntimeException("invalid controller class: " + clazz);
				controller = (ILfwControllerBase) LfwClassUtil.newInstance(clazz);
				// Stored in the WebSession, so the next request for the same page instance gets
				// this same controller object.
				webSession.setAttribute(CONTROLLER_KEY, controller);
			}
		}
		return controller;
	}
}
