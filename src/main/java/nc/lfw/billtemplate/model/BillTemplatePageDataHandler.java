/*
 * Supplies page data for a bill template page: whether a tail is present, the controller's page
 * type, and, for card controllers on multi-head pages, the form position.
 */
package nc.lfw.billtemplate.model;

import java.util.HashMap;
import java.util.Map;

import nc.bs.logging.Logger;
import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.billtemplate.controller.ICardControllerBase;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.core.WebContext;
import nc.lfw.core.comp.WebComponent;
import nc.lfw.data.pagedata.IPageDataHandler;

public class BillTemplatePageDataHandler implements IPageDataHandler {

	/**
	 * 特殊化pageData的处理
	 */
	public Map<String, Object> fetchData(WebContext ctx) {
		ILfwBillControllerBase ctrl = (ILfwBillControllerBase) ctx.getController();
		int pageType = ctrl.getPageType();
		boolean hasTail=false;
		//判断是否有表尾
		WebComponent comp=ctx.getPageMeta().getViewComponents().getComponentById("tailTab");
		if(comp!=null)
			hasTail=true;
		Map<String,Object> map=new HashMap<String, Object>();
		map.put("hasDetail", hasTail);
		Logger.info("LFW=====单据"+ctrl.getBillType()+"有表尾,单据类型="+pageType+"!");
		map.put("pageType", pageType);
		if(ctrl instanceof ICardControllerBase&&pageType==BillTemplateConst.MULTI_HEAD){//卡片且多表头时
			//form在表头和表体的位置
			map.put("formPosi", ((ICardControllerBase)ctrl).getFormPosition());
		}
		return map;
	}

}
