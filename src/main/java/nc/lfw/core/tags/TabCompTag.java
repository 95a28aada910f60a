/*
 * Emits script that creates the client TabComp on its div. Once the tab items have run, it appends
 * any beforeLogicScript, activates the current tab, and hides the tab head when at most one tab
 * shows.
 */
package nc.lfw.core.tags;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.lfw.core.comp.TabComp;
import nc.lfw.core.comp.TabItem;

/**
 * <h3>标签页标签</h3>
 */
public class TabCompTag extends ContainerComponentTag {
	
	protected static final String CHILD_SCRIPT = "$CHILD_SCRIPT";
	
	private static Map<String, String[]> paramMap = new HashMap<String, String[]>();
	static{
		paramMap.put("afterActivedTabItemChange", new String[]{"item"});
	}
	
	@Override
	public String generateHeadScript() {
		StringBuffer buf = new StringBuffer();
		buf.append("window.").append("$c_").append(getId()).
			append(" = new TabComp(document.getElementById(\"").append("$d_").append(getId()).
				append("\"), \"").append(getId()).append("\", 0, 0, \"100%\", \"100%\", '-1', null,");
		TabComp tab = (TabComp)getComponent();
		// A null or empty class name is passed as an empty string instead.
		if(tab.getClassName() != null && !tab.getClassName().equals("")){
			buf.append("\"").append(tab.getClassName()).append("\");\n");			
		}else{
			buf.append("'');\n");			
		}
		return buf.toString();
	}
	
	@Override
	public String generateTailScript() {
		//先取子标签的脚本
		StringBuffer buf = (StringBuffer)getJspContext().getAttribute(CHILD_SCRIPT);
		if(buf == null){
			return null;
		}
		getJspContext().removeAttribute(CHILD_SCRIPT);
		TabComp tab = (TabComp)getComponent();
		// A user script stored under beforeLogicScript runs before the activeTab call.
		String userScript = (String)getAttribute("beforeLogicScript");
		if(userScript != null){
			buf.append(userScript);
			buf.append("\n");
		}
		buf.append("$c_").append(getId()).
		append(".activeTab(").append(tab.getCurrentIndex()).append(");\n");
		// Rendered flags are set at the end of each TabItemTag render; for example, with three
		// items of which only one rendered and isOneTabHide set, the head is hidden.
		if((tab.getItemList().size() == 1 || renderedItems(tab) <= 1) && tab.isOneTabHide()){
			buf.append("$c_").append(getId()).append(".hideTabHead();\n");
		}
		return buf.toString();
	}
	
	/**
	 * Counts the items flagged as rendered; an empty list gives 0.
	 */
	private int renderedItems(TabComp tab) {
		List<TabItem> itemList = tab.getItemList();
		Iterator<TabItem> it =  itemList.iterator();
		int count = 0;
		while(it.hasNext()){
			TabItem item = it.next();
			if(item.isRendered())
				count ++;
		}
		return count;
	}

	@Override
	protected Map<String, String[]> getEventParamMap() {
		return paramMap;
	}
}
