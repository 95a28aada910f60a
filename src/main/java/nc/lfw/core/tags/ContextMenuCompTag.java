/*
 * Renders a context menu entirely as script: one constructor call stored on window, then an
 * addItem call for each menu item with its translated name, an optional click handler and the
 * standard event bindings. No HTML is produced for it.
 */
package nc.lfw.core.tags;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.lfw.core.comp.ContextMenuComp;
import nc.lfw.core.comp.MenuItem;

public class ContextMenuCompTag extends NormalComponentTag {
	
	/**
	 * Declares that onclick handlers take one parameter named e; getEventParamMap returns this
	 * map.
	 */
	private static final Map<String, String[]> eventParamMap = new HashMap<String, String[]>();

	static{
		eventParamMap.put("onclick", new String[]{"e"});
	}
	

  public ContextMenuCompTag() {
    super();
  }

  @Override
public String generateBodyScript() {
    ContextMenuComp contextMenu = (ContextMenuComp)this.getComponent();
    StringBuffer buf = new StringBuffer();
    buf.append("window.").append("$c_").append(getId()).append(" = new ContextMenuComp(\"").append(getId()).append("\" ,0 ,0 ,false);\n");
    List<MenuItem> menuList = contextMenu.getMenuList();
    if(menuList != null){
      String command = null;
      for(Iterator<MenuItem> it = menuList.iterator(); it.hasNext();){
        MenuItem item = (MenuItem)it.next();
        command = item.getCommand();
        // A dotted command becomes a window global, e.g. a.b.c maps to window.$cm_a_b_c.
        if(command != null && !command.trim().equals(""))
            command = "window." + "$cm_" + command.replaceAll("\\.", "_");
        // Each item's id is also used as a script variable name, so it must be a valid script
        // identifier.
        buf.append("var ").append(item.getId()).append(" = ").append("window.").append("$c_").append(getId()).append(".addItem(\"").append(item.getId()).append("\",\"").append(translate(item.getI18nName(),item.getI18nName(),item.getLangDir())).append("\");\n");
        // A null or blank command skips the handler; no onclick assignment is produced for it.
        if(command != null && !command.trim().equals("")){
            buf.append(item.getId()).append(".onclick = ").append(command).append(";\n");
        }
        //支持规范事件
        buf.append(this.addEventSupport(item,item.getId()));
      }
    }
    return buf.toString();
  }

  /**
   * 在容器中生成html部分的代码
   * @return
   */
  @Override
  public String generateBody() {
      // The menu exists only in script, so the body is empty.
      return "";
  }

@Override
protected Map<String, String[]> getEventParamMap() {
	return eventParamMap;
}

}
