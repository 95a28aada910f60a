/*
 * Builds a reference page by handing PageMeta creation to a provider chosen from the request
 * during construction. It then sets the multi-select flag on every grid in that meta. Construction
 * also copies each request parameter into the client session.
 */
package nc.lfw.reference.model;

import java.util.Iterator;
import java.util.Map;

import nc.lfw.core.comp.GridComp;
import nc.lfw.core.comp.WebComponent;
import nc.lfw.core.model.PageModel;
import nc.lfw.core.page.PageMeta;
import nc.lfw.reference.IRefPageMetaProvider;
import nc.lfw.reference.util.RefPageMetaBillTemplateProvider;
import nc.lfw.reference.util.RefPageMetaConfigProvider;

public abstract class ReferencePageModel extends PageModel{

	private IRefPageMetaProvider provider = null;

	/**
	 * This initializer runs during construction, before the constructor body. So the subclass's
	 * getReferenceType runs on an object that is not yet fully built; the shown subclasses return
	 * constants.
	 */
	protected int reftype = getReferenceType();

	public ReferencePageModel() {
		provider = getRefPageMetaProvider();
	}

	@Override
	protected PageMeta createPageMeta() {
		return provider.createPageMeta();
	}
	
	/**
	 * Only the first value of each request parameter is stored in the session. A fromNc value of
	 * "y" in any letter case selects the bill-template provider; any other value, or no value,
	 * selects the config provider.
	 */
	public IRefPageMetaProvider getRefPageMetaProvider(){
		//处理参数
		Map map = getWebContext().getRequest().getParameterMap();
		Iterator it = map.keySet().iterator();
		while(it.hasNext()){
			String key = (String)it.next();
			String [] objs = (String[])map.get(key);
			getClientSession().setAttribute(key, objs[0], true);
		}
		//获得来源
		String reffrom = getWebContext().getRequest().getParameter("fromNc");
		if(reffrom != null && "y".equals(reffrom.toLowerCase())) return new RefPageMetaBillTemplateProvider(this);
		return new RefPageMetaConfigProvider(this);
	}

	protected void createViewModel4PageMeta(){
		
	}

	@Override
	protected void initPageMetaStruct() {
		processPageMeta(getPageMeta());
	}

	/**
	 * A multiSel of "true" or "1" turns multi-select on. Any other value, or no parameter, turns
	 * it off on every GridComp, which replaces whatever the provider had set.
	 */
	protected void processPageMeta(PageMeta meta){
		Iterator<WebComponent> it = meta.getViewComponents().getComponentsMap().values().iterator();
		String multiSelStr = (String)getWebContext().getParameter("multiSel");
		boolean multiSel = multiSelStr != null && (multiSelStr.equals("true") || multiSelStr.equals("1"));
		while(it.hasNext()){
			WebComponent comp = it.next();
			if(comp instanceof GridComp){
				GridComp grid = (GridComp)comp;
				grid.setMultiSelect(multiSel);
			}
		}
	}
	/**
	 * 0(表格参照)，1(树种类参照)，2(表格树参照),由具体的子类覆写
	 */
	public	abstract int getReferenceType();
}
