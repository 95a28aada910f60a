package nc.lfw.billtemplate.util;

import java.util.Map;

import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.core.comp.WebElement;
import nc.lfw.core.page.PageMeta;
import nc.vo.bd.def.DefVO;
import nc.vo.pub.bill.BillTempletVO;

/**
 * 
 * 根据NC单据模板，生成lfw上的webElement
 * 
 *
 */
public interface IWebElementGenerator {
	/**
	 * 根据分页码，产生页面上的元素
	 * @param templateVO
	 * @param ctrl
	 * @param pageIndex
	 * @param pageMeta
	 * @param defMap
	 * @return
	 */
	public WebElement[] generateElements(BillTempletVO templateVO,
			 ILfwBillControllerBase ctrl, int pageIndex,PageMeta pageMeta,Map<String,Map<String,DefVO>> defMap);
}
