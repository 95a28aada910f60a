/*
 * Wraps a whole page. doStartTag builds and initializes the PageModel, stores it and an empty
 * dsScript buffer in the page context, and writes globals, stylesheet and script references.
 * Component tags in the body read pageModel and append their scripts to dsScript. doEndTag
 * assembles combo data, datasets with their handlers, the collected dsScript and page-level
 * handlers into one buffer. It stores the buffer in the session's bodyScriptMap under the page
 * unique id and writes a script tag that loads it from /code/<id>. doStartTag must run before the
 * body tags, and doEndTag after them.
 */
package nc.lfw.core.tags;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.comp.combodata.CombItem;
import nc.lfw.core.comp.combodata.ComboData;
import nc.lfw.core.event.JsEventHandler;
import nc.lfw.core.model.PageModel;
import nc.lfw.data.Dataset;
import nc.lfw.data.impl.DatasetSerializer;
import nc.lfw.util.LfwClassUtil;

/**
 * 页面标签，包住整个页面的组件标签。
 * 开始时创建并初始化页面的PageModel（放入JSP上下文的pageModel中），输出样式及脚本引用；
 * 结束时把下拉数据、数据集脚本、组件标签累积在dsScript中的脚本以及页面事件作为body脚本放入会话的bodyScriptMap，
 * 页面经CodeServlet(/code/页面唯一标识)载入。
 */
public class LfwImportTag extends TagSupport {

	private static final long serialVersionUID = -2390521563174125627L;

	private static final String DEFAULT_PAGEMODEL = "nc.lfw.core.model.ConfigurationPageModel";

	// 页面模型类名
	private String pageModel;

	@Override
	public int doStartTag() throws JspException {
		// A null or blank pageModel attribute falls back to DEFAULT_PAGEMODEL.
		String clazz = pageModel == null || pageModel.trim().equals("") ? DEFAULT_PAGEMODEL : pageModel;
		PageModel model = (PageModel) LfwClassUtil.newInstance(clazz);
		// The model is initialized before it is published, so body tags never see an uninitialized
		// model.
		model.internalInitialize();
		pageContext.setAttribute("pageModel", model);
		// A fresh buffer per page, so component scripts from this page are not mixed with any
		// earlier content.
		pageContext.setAttribute("dsScript", new StringBuffer());

		StringBuffer buf = new StringBuffer();
		String uniqueId = LfwRuntimeEnvironment.getWebContext().getPageUniqueId();
		buf.append("<script type='text/javascript'>\n");
		// Every value is passed through jsEscape because it lands inside a double-quoted js
		// string.
		buf.append("window.globalPath = \"").append(jsEscape(getGlobalPath())).append("\";\n");
		buf.append("window.corePath = \"").append(jsEscape(LfwRuntimeEnvironment.getCorePath())).append("\";\n");
		buf.append("window.pageId = \"").append(jsEscape(model.getPageModelId())).append("\";\n");
		buf.append("window.pageUniqueId = \"").append(jsEscape(uniqueId)).append("\";\n");
		buf.append("</script>\n");
		addExtendCss(buf);
		addExtendJs(buf);
		write(buf.toString());
		// EVAL_BODY_INCLUDE makes the component tags run inside this tag while pageModel and
		// dsScript are set.
		return EVAL_BODY_INCLUDE;
	}

	@Override
	public int doEndTag() throws JspException {
		PageModel model = (PageModel) pageContext.getAttribute("pageModel");
		StringBuffer buf = new StringBuffer();
		// 下拉数据及数据集先于组件脚本创建，组件通过refComboData、getDataset取得
		Iterator<ComboData> cIt = model.getComboDataMap().values().iterator();
		while (cIt.hasNext()) {
			ComboData combo = cIt.next();
			// For a combo with id "c1" and items ("1","A") and ("2","B") this writes
			// addComboData(new ComboData("c1", [["1", "A"], ["2", "B"]])); with no items the array
			// is empty.
			buf.append("addComboData(new ComboData(\"").append(jsEscape(combo.getId())).append("\", [");
			CombItem[] items = combo.getAllCombItems();
			for (int i = 0; i < items.length; i++)
				buf.append(i == 0 ? "" : ", ").append("[\"").append(jsEscape(items[i].getValue())).append("\", \"")
						.append(jsEscape(items[i].getI18nName())).append("\"]");
			buf.append("]));\n");
		}
		Iterator<Dataset> dsIt = model.getDatasetMap().values().iterator();
		while (dsIt.hasNext()) {
			Dataset ds = dsIt.next();
			buf.append("addDataset(new Dataset(\"").append(jsEscape(ds.getId())).append("\", \"")
					.append(jsEscape(ds.getDsDataStr() != null ? ds.getDsDataStr() : DatasetSerializer.getInstance().toXML(ds))).append("\"));\n");
			Iterator<JsEventHandler> hIt = ds.getEventHandlerMap().values().iterator();
			while (hIt.hasNext()) {
				JsEventHandler handler = hIt.next();
				// The handler script is inserted as code, not as a string, so only null is
				// replaced (by nvl).
				buf.append("getDataset(\"").append(jsEscape(ds.getId())).append("\").").append(handler.getName()).append(" = function(){\n")
						.append(nvl(handler.getScript())).append("\n};\n");
			}
		}
		// Component scripts come after combo data and datasets because they call getDataset and
		// refer to combos that must already exist.
		StringBuffer dsScript = (StringBuffer) pageContext.getAttribute("dsScript");
		if (dsScript != null)
			buf.append(dsScript);
		Map<String, JsEventHandler> handlerMap = model.getPageMeta().getEventHandlerMap();
		if (handlerMap != null) {
			Iterator<JsEventHandler> it = handlerMap.values().iterator();
			while (it.hasNext()) {
				JsEventHandler handler = it.next();
				// Page-level handlers become window functions without parameters.
				buf.append("window.").append(handler.getName()).append(" = function(){\n").append(nvl(handler.getScript())).append("\n};\n");
			}
		}
		String uniqueId = LfwRuntimeEnvironment.getWebContext().getPageUniqueId();
		HttpSession session = ((HttpServletRequest) pageContext.getRequest()).getSession();
		@SuppressWarnings("unchecked")
		ConcurrentMap<String, StringBuffer> bodyScriptMap = (ConcurrentMap<String, StringBuffer>) session.getAttribute("bodyScriptMap");
		if (bodyScriptMap == null) {
			bodyScriptMap = new ConcurrentHashMap<String, StringBuffer>();
			session.setAttribute("bodyScriptMap", bodyScriptMap);
		}
		bodyScriptMap.put(uniqueId, buf);
		try {
			// The unique id is URL-encoded because it forms a path segment of the script src.
			write("<script type='text/javascript' src='" + getGlobalPath() + "/code/" + URLEncoder.encode(uniqueId, "UTF-8") + "'></script>\n");
		} catch (IOException e) {
			throw new JspException(e);
		}
		// Removed after its contents have been copied into buf.
		pageContext.removeAttribute("dsScript");
		return EVAL_PAGE;
	}

	/**
	 * 样式引用，子类可以追加
	 */
	protected void addExtendCss(StringBuffer buf) {
		buf.append("<link rel='stylesheet' type='text/css' href='" + getGlobalPath() + "/frame/themes/" + LfwRuntimeEnvironment.getThemeId()
				+ "/stylesheets/lfw.css'/>\n");
	}

	/**
	 * 脚本引用，子类可以追加
	 */
	protected void addExtendJs(StringBuffer buf) {
		buf.append("<script type='text/javascript' src='" + getGlobalPath() + "/script/lfw.js'></script>\n");
	}

	/**
	 * 应用的根路径，如/lfw
	 */
	protected String getGlobalPath() {
		// The configured root path wins; when it is null, the request's context path is used.
		String rootPath = LfwRuntimeEnvironment.getRootPath();
		if (rootPath == null)
			rootPath = ((HttpServletRequest) pageContext.getRequest()).getContextPath();
		return rootPath;
	}

	private void write(String str) throws JspException {
		try {
			pageContext.getOut().write(str);
		} catch (IOException e) {
			throw new JspException(e);
		}
	}

	private static String nvl(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 转成可放入js双引号字符串中的内容
	 */
	private static String jsEscape(String str) {
		if (str == null)
			return "";
		// Backslash is escaped first so the backslashes added by later replacements are not
		// doubled; for example a"b becomes a\"b. "</" becomes "<\/" so a "</script>" inside the
		// value cannot close the surrounding script element.
		return str.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n").replace("</", "<\\/");
	}

	public void setPageModel(String pageModel) {
		this.pageModel = pageModel;
	}
}
