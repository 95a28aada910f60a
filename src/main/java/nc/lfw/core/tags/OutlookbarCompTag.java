/*
 * Emits the client script that creates the outlook bar on its div and, after the items have
 * rendered, wires item switching to run each item's deferred init function and activates the
 * current item.
 */
package nc.lfw.core.tags;

import java.util.HashMap;
import java.util.Map;

import nc.lfw.core.comp.OutlookbarComp;

public class OutlookbarCompTag extends ContainerComponentTag {
	
	protected static final String CHILD_SCRIPT = "$CHILD_SCRIPT";
	
	/**
	 * Maps the client event name to its parameter names, served through getEventParamMap.
	 */
	private static final Map<String, String[]> eventParamMap = new HashMap<String, String[]>();
	
	static{
		eventParamMap.put("afterActivedItemChangeForInternal", new String[]{"currItem"});
	}

	@Override
	public String generateHeadScript() {
		StringBuffer buf = new StringBuffer();
		buf.append("window.").append("$c_").append(getId()).
			append(" = new OutLookBarComp(document.getElementById(\"").append("$d_").append(getId()).
				append("\"), \"").append(getId()).append("\", 0, 0, \"100%\", \"100%\", \"relative\", '").
				append(getStyleClass()).append("');\n");
		
		return buf.toString();
	}
	
	@Override
	public String generateTailScript() {
		//先取子标签的脚本
		StringBuffer buf = (StringBuffer)getJspContext().getAttribute(CHILD_SCRIPT);
		if(buf == null){
			return null;
		}
		// Removing the attribute lets the next container start with a new child-script buffer.
		getJspContext().removeAttribute(CHILD_SCRIPT);
		OutlookbarComp comp = (OutlookbarComp)getComponent();
		//切换item时执行一次该item的初始化函数
		buf.append("$c_").append(getId()).append(".afterActivedItemChangeForInternal = function(currItem){\n")
			.append("var tmpFunc = window['$' + currItem.parentOwner.id + '_' + currItem.name + '_init'];\n" +
					"if(tmpFunc){\ntmpFunc();\nwindow['$' + currItem.parentOwner.id + '_' + currItem.name + '_init'] = null;\n}\n");
		buf.append("};\n");
		buf.append("window.").append("$c_").append(getId()).append(".activeItem(").append(comp.getCurrentIndex()).append(");\n");
		
		return buf.toString();
	}

	@Override
	protected Map<String, String[]> getEventParamMap() {
		return eventParamMap;
	}
}
