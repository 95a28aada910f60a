/*
 * Supplies extra page data for reference pages, telling the client whether the view has a
 * "changeViewModeBtn" component.
 */
package nc.lfw.billtemplate.model;

import java.util.HashMap;
import java.util.Map;

import nc.lfw.core.WebContext;
import nc.lfw.core.comp.WebComponent;
import nc.lfw.core.page.PageMeta;
import nc.lfw.data.pagedata.IPageDataHandler;

public class ReferencePageDataHandler implements IPageDataHandler{

	@Override
	public Map<String, Object> fetchData(WebContext ctx) {
		PageMeta meta = ctx.getPageMeta();
		// The page id must contain the literal separator "..." followed by a numeric type; for
		// example "ref...1" gives type 1. Otherwise indexing or parsing throws.
		String[] strs = ctx.getPageId().split("\\.\\.\\.");
		int pageType = Integer.parseInt(strs[1]);
		Map<String,Object> map = new HashMap<String,Object>();
		// Only type 1 gets the showModeBtn flag; every other type returns an empty map.
		if(pageType == 1){
			//判断页面是否有切换按钮
			boolean showModeBtn = false;
			WebComponent modeBtn = meta.getViewComponents().getComponentById("changeViewModeBtn");
			if(modeBtn!=null){
				showModeBtn = true;
			}
			map.put("showModeBtn", showModeBtn);
		}
		return map;
	}

}
