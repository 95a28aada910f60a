/*
 * Base for the page's simple tags. doTag delegates to doRender, and addToBodyScript appends
 * generated scripts to the dsScript buffer in the JSP context, which LfwImportTag outputs at the
 * end of the page. Helpers resolve the page model from the pageModel attribute, translate labels
 * and build js event handler assignments.
 */
package nc.lfw.core.tags;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;

import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.event.IEventHandlerSupport;
import nc.lfw.core.event.JsEventHandler;
import nc.lfw.core.model.PageModel;
import nc.vo.ml.NCLangRes4VoTransl;

/**
 * 页面元素标签基类。页面脚本累积在JSP上下文的dsScript中，由LfwImportTag在页面结尾统一输出。
 */
public abstract class WebElementTag extends LfwTagSupport {

	private String id;

	@Override
	public void doTag() throws JspException, IOException {
		doRender();
	}

	public abstract void doRender() throws JspException, IOException;

	/**
	 * 将脚本追加到页面脚本dsScript中，null不追加
	 */
	protected void addToBodyScript(String script) {
		if (script == null)
			return;
		// When no buffer exists yet, one is created and stored so appends still succeed;
		// LfwImportTag only reads dsScript at its end tag.
		StringBuffer dsScript = (StringBuffer) getJspContext().getAttribute("dsScript");
		if (dsScript == null) {
			dsScript = new StringBuffer();
			getJspContext().setAttribute("dsScript", dsScript);
		}
		dsScript.append(script);
	}

	/**
	 * 多语翻译，key为空时返回默认值
	 */
	protected String translate(String key, String defaultValue, String langDir) {
		// An empty key skips translation and returns the default, or "" when the default is null
		// too.
		if (key == null || key.equals(""))
			return defaultValue == null ? "" : defaultValue;
		if (langDir == null || langDir.equals(""))
			langDir = LfwRuntimeEnvironment.getLangDir();
		return NCLangRes4VoTransl.getNCLangRes().getString(langDir, defaultValue, key);
	}

	/**
	 * 为元素的事件生成脚本，挂在名为varName的js对象上
	 */
	protected String addEventSupport(Object ele, String varName) {
		StringBuffer buf = new StringBuffer();
		// Elements without event support, or without a handler map, yield "" so nothing meaningful
		// is appended.
		if (!(ele instanceof IEventHandlerSupport))
			return "";
		Map<String, JsEventHandler> handlerMap = ((IEventHandlerSupport) ele).getEventHandlerMap();
		if (handlerMap == null)
			return "";
		Map<String, String[]> paramMap = getEventParamMap();
		Iterator<JsEventHandler> it = handlerMap.values().iterator();
		while (it.hasNext()) {
			JsEventHandler handler = it.next();
			// Handler "onclick" with params {"e","row"} on window.$c_btn gives
			// window.$c_btn.onclick = function(e,row){...}; without a param map every function
			// takes no parameters.
			String[] params = paramMap == null ? null : paramMap.get(handler.getName());
			buf.append(varName).append(".").append(handler.getName()).append(" = function(");
			for (int i = 0; params != null && i < params.length; i++) {
				if (i > 0)
					buf.append(",");
				buf.append(params[i]);
			}
			buf.append("){\n").append(handler.getScript() == null ? "" : handler.getScript()).append("\n};\n");
		}
		return buf.toString();
	}

	/**
	 * 组件事件的参数名，key为事件名
	 */
	protected Map<String, String[]> getEventParamMap() {
		// Subclasses override this to supply parameter names per event name.
		return null;
	}

	/**
	 * 组件自身事件的脚本，默认没有
	 */
	protected String generateEventScript() {
		return null;
	}

	protected PageModel getPageModel() {
		return (PageModel) getJspContext().getAttribute("pageModel");
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
