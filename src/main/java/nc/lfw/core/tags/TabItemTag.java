/*
 * Renders one tab page as a div named from the tab and item ids, and builds script that creates
 * the item in the enclosing TabCompTag's client component and moves the div into it. As in the
 * outlook item tag, the head script parks the script gathered so far and opens a per-item init
 * function. The tail script either closes the body's script inside that function, to run when the
 * tab is first shown, or splices it back in for the current tab. Rendering ends by flagging the
 * item as rendered.
 */
package nc.lfw.core.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.comp.TabComp;
import nc.lfw.core.comp.TabItem;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.model.PageModel;

/**
 * <h3>标签页项标签</h3>
 */
public class TabItemTag extends WebElementTag implements IContainerElementTag {
	
	private String id;
	
	@Override
	public void doRender() throws JspException, IOException {
		JspWriter out = getJspContext().getOut();
		out.write(this.generateHead());
		// Outside production mode, log calls bracket this item's script in the page script.
		if(!LfwRuntimeEnvironment.getMode().equals("production")){
			String script = "log(\'tabitem" + id + " was to be executed\');\n";
			addToBodyScript(script);
		}
		String script = this.generateHeadScript();
		addToBodyScript(script);
		if(getJspBody() != null){
			getJspBody().invoke(out);
		}
		out.write(generateTail());
		script = this.generateTailScript();
		addToBodyScript(script);
		if(!LfwRuntimeEnvironment.getMode().equals("production")){
			script = "log(\'tabitem: " + id + " was successfully executed\');\n";
			addToBodyScript(script);
		}
		//标记该标签页已渲染，供判断是否隐藏标签头
		TabCompTag tab = (TabCompTag)findAncestorWithClass(this, TabCompTag.class);
		// The item is flagged only after its whole output has been written.
		PageModel model = (PageModel)getJspContext().getAttribute("pageModel");
		TabComp comp = (TabComp) model.getComponentById(tab.getId());
		TabItem item = comp.getItem(id);
		item.setRendered(true);
	}
	
	public String generateHead(){
		TabCompTag tab = (TabCompTag)findAncestorWithClass(this, TabCompTag.class);
		// Tab id and item id are joined with no separator, e.g. tab1 and item2 give $d_tab1item2;
		// the head script looks up the same id.
		return "<div id=\"" + "$d_" + tab.getId() + this.getId() + "\" style=\"" + "width:100%;height:100%;overflow:hidden;position:absolute" + "\">";
	}
	
	public String generateTail(){
		return "</div>";
	}
	
	/**
	 * Resolves the item through the pageModel attribute and throws LfwRuntimeException naming the
	 * missing id when either the tab component or the item is absent.
	 */
	protected TabItem getControl(TabCompTag parent){
		PageModel model = (PageModel)getJspContext().getAttribute("pageModel");
		TabComp comp = (TabComp) model.getComponentById(parent.getId());
		if(comp == null){
			throw new LfwRuntimeException("can not find the component by id:" + parent.getId());
		}
		TabItem item = comp.getItem(id);
		if(item == null){
			throw new LfwRuntimeException("can not find the tabitem by id:" + id);
		}
		return item;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String generateHeadScript() {
		TabCompTag tab = (TabCompTag)findAncestorWithClass(this, TabCompTag.class);
		TabItem item = getControl(tab);
		StringBuffer buf = new StringBuffer();
		buf.append("var ").append(getId()).append(" = ").append("$c_").append(tab.getId()).append(".createItem(\"").append(item.getId()).
			append("\", \"").append(translate(item.getI18nName(), item.getI18nName(), item.getLangDir())).
			append("\",").append(item.isShowCloseIcon()).append(",").append(item.isFirstItem()).append(",").append(item.isDisabled()).append(");\n");
		buf.append("var tmpDiv = document.getElementById(\"").append("$d_").append(tab.getId() + getId()).append("\");\n");
		buf.append(getId()).append(".getObjHtml().appendChild(tmpDiv);\n").
			append("tmpDiv.style.position='relative';\n");//使子元素自适应宽度
		// When the moved div has zero width, its first child is lifted into the parent and the div
		// is removed.
		buf.append("if(tmpDiv.offsetWidth == 0){tmpDiv.parentNode.appendChild(tmpDiv.firstChild);tmpDiv.parentNode.removeChild(tmpDiv);}\n");
		buf.append("window.$").append(tab.getId()).
			append("_").append(item.getId()).append("_init = function(){\n");
		
		StringBuffer tmpBuf;
		if((tmpBuf = (StringBuffer)getJspContext().getAttribute(TabCompTag.CHILD_SCRIPT)) == null){
			tmpBuf = new StringBuffer();
			getJspContext().setAttribute(TabCompTag.CHILD_SCRIPT, tmpBuf);
		}
		// Expects a dsScript buffer already in the JSP context; its contents are parked under a
		// key built from the item id.
		StringBuffer dsScript = (StringBuffer)getJspContext().getAttribute("dsScript");
		//保存此前已生成的脚本
		getJspContext().setAttribute("$tabitem_" + getId() + "$tmpScript", dsScript.toString());
		//将dsScript的内容置为空，用后续标签的脚本
		dsScript.delete(0, dsScript.length());
		
		return buf.toString();
	}

	public String generateTailScript() {
		
		TabCompTag tabTag = (TabCompTag)findAncestorWithClass(this, TabCompTag.class);
		TabComp tab = (TabComp)tabTag.getComponent();
		
		StringBuffer tmpBuf = new StringBuffer();
		//先取当前的脚本
		StringBuffer dsScript = (StringBuffer)getJspContext().getAttribute("dsScript");
		//取开始标签时保存的脚本
		String tmpScript = (String)getJspContext().getAttribute("$tabitem_" + getId() + "$tmpScript");
		//非当前激活的标签页，其脚本放入初始化函数中延迟执行；当前激活的标签页，将之前保存的脚本插入在最前面
		if(tab.getCurrentIndex() != tab.getItemIndex(getId())){
			tmpBuf.append(dsScript.toString());
			//恢复开始标签前的脚本
			dsScript.delete(0, dsScript.length());
			dsScript.append(tmpScript);
		}else{
			// For the current tab the parked script goes first, so it still runs before the body's
			// script, and the init function stays empty.
			dsScript.insert(0, tmpScript);
		}
		//清除之前设置的属性
		getJspContext().removeAttribute("$tabitem_" + getId() + "$tmpScript");
		tmpBuf.append("\n}\n");
		return tmpBuf.toString();
	}
}
