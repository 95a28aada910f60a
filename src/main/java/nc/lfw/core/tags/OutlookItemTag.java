/*
 * Renders one outlook bar item as a full-size div around its body and registers the item with the
 * enclosing OutlookbarCompTag's client component. The head script opens a per-item init function
 * and parks the script gathered so far, so scripts from nested tags collect on their own. The tail
 * script either keeps that script inside the init function to run later, or splices it back in
 * when this item is the bar's current one.
 */
package nc.lfw.core.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import nc.lfw.core.comp.OutlookItem;
import nc.lfw.core.comp.OutlookbarComp;

/**
 * <h3>Outlook项标签</h3>
 */
public class OutlookItemTag extends WebElementTag implements IContainerElementTag{
	
	private String id;
	
	@Override
	public void doRender() throws JspException, IOException {
		// Order matters here: the head script clears dsScript before the body runs, and the tail
		// script reads what the body added to it.
		JspWriter out = getJspContext().getOut();
		out.write(this.generateHead());
		String script = this.generateHeadScript();
		addToBodyScript(script);
		if(getJspBody() != null){
			getJspBody().invoke(out);
		}
		out.write(generateTail());
		script = this.generateTailScript();
		addToBodyScript(script);
	}
	
	public String generateHead(){
		return "<div id=\"" + "$d_" + getId() + "\" style=\"" + "width:100%;height:100%;overflow:hidden;" + "\">";
	}
	
	public String generateTail(){
		return "</div>";
	}
	
	public String generateHeadScript() {
		OutlookbarCompTag tagObj = (OutlookbarCompTag)findAncestorWithClass(this, OutlookbarCompTag.class);
		OutlookbarComp comp = (OutlookbarComp)tagObj.getComponent();
		OutlookItem item = comp.getItem(getId());
		StringBuffer buf = new StringBuffer();
		// When the image is null, StringBuffer appends the text null unquoted, so the client
		// receives a JavaScript null rather than a string.
		buf.append("var ").append(getId()).append(" = ").append("$c_").append(comp.getId()).append(".addItem(\"")
			.append(getId()).append("\",\"").append(item.getI18nName()).append("\",");
		if(item.getImage() != null) buf.append("\"");
		buf.append(item.getImage());
		if(item.getImage() != null) buf.append("\"");
		buf.append(",\"").append(item.getI18nName()).append("\");\n");
		//layout.add(document.getElementById("$d_layout"));
		buf.append(getId()).append(".add(document.getElementById(\"").append("$d_").append(getId()).append("\"));\n");
		buf.append("window.$").append(comp.getId()).
			append("_").append(item.getId()).append("_init = function(){\n");
		
		StringBuffer tmpBuf;
		// Registers the shared child-script buffer once per container; OutlookbarCompTag reads it
		// at its tail and returns null if no item created it.
		if((tmpBuf = (StringBuffer)getJspContext().getAttribute(OutlookbarCompTag.CHILD_SCRIPT)) == null){
			tmpBuf = new StringBuffer();
			getJspContext().setAttribute(OutlookbarCompTag.CHILD_SCRIPT, tmpBuf);
		}
		StringBuffer dsScript = (StringBuffer)getJspContext().getAttribute("dsScript");
		//保存此前已生成的脚本
		getJspContext().setAttribute("$item_" + getId() + "$tmpScript", dsScript.toString());
		//将dsScript的内容置为空，用后续item的脚本
		dsScript.delete(0, dsScript.length());
		
		return buf.toString();
	}

	public String generateTailScript() {
		OutlookbarCompTag tagObj = (OutlookbarCompTag)findAncestorWithClass(this, OutlookbarCompTag.class);
		OutlookbarComp comp = (OutlookbarComp)tagObj.getComponent();
		
		StringBuffer tmpBuf = new StringBuffer();
		//先取当前的脚本
		StringBuffer dsScript = (StringBuffer)getJspContext().getAttribute("dsScript");
		//取开始标签时保存的脚本
		String tmpScript = (String)getJspContext().getAttribute("$item_" + getId() + "$tmpScript");
		//非当前激活的item，其脚本放入初始化函数中延迟执行；当前激活的item，将之前保存的脚本插入在最前面
		if(comp.getCurrentIndex() != comp.getItemIndex(getId())){
			tmpBuf.append(dsScript.toString());
			//恢复开始标签前的脚本
			dsScript.delete(0, dsScript.length());
			// Example: with parked "A" and body script "B", an inactive item returns "B\n}\n" and
			// leaves dsScript as "A", while the active item leaves "AB" and gets an empty init
			// function.
			dsScript.append(tmpScript);
		}else{
			dsScript.insert(0, tmpScript);
		}
		//清除之前设置的属性
		getJspContext().removeAttribute("$item_" + getId() + "$tmpScript");
		tmpBuf.append("\n}\n");
		return tmpBuf.toString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
