/*
 * Builds the toolbar from the controller. For each button number in getButtonArray, it takes the
 * matching LfwButtonVO from getCardSelfDefButtonVOs and converts it into a menu item that runs
 * SelfDefCommand. It returns one managed menubar with id "menubar" that holds the items in array
 * order.
 */
package nc.lfw.reporttemplate.generator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.lfw.billtemplate.vo.LfwButtonVO;
import nc.lfw.core.comp.MenuItem;
import nc.lfw.core.comp.MenubarComp;
import nc.lfw.core.comp.WebElement;
import nc.lfw.core.page.PageMeta;
import nc.lfw.reporttemplate.controller.IReportController;
import nc.lfw.util.StringUtil;
import nc.vo.pub.report.ReportModelVO;
import nc.vo.pub.report.TempletModelGroupVO;

/*
 * 报表模板的工具栏生成器
 *
 */
public class ReportMenubarCompGenerator implements IReportElementGenerator {
	
	/**
	 * 将自定义的按钮转换成能显示在工具栏上的按钮
	 * @param btVO
	 * @return
	 */
	private MenuItem convertBtnToMenuItem(LfwButtonVO btVO) {
		MenuItem item = new MenuItem();
		item.setOperatorStatusArray(StringUtil.mergeScriptArrayForInteger(btVO.getOperateStatus()));
		item.setBusinessStatusArray(StringUtil.mergeScriptArrayForInteger(btVO.getBusinessStatus()));
		item.setI18nName(btVO.getBtnName());
		item.setTip(btVO.getHintStr());
		item.setCommand("uifactory.commands.SelfDefCommand");
		// The button number serves both as the item id, in string form, and as its btnNo.
		item.setId(""+btVO.getBtnNo());
		item.setHotKey(btVO.getHotKey());
		item.setModifiers(btVO.getModifiers());
		item.setDisplayHotKey(btVO.getDisplayHotKey());
		item.setBtnNo(btVO.getBtnNo());
		item.setBtnCode(btVO.getBtnCode());
		item.setBtnName(btVO.getBtnChinaName());
		return item;
	}

	/**
	 * 按控制器给出的按钮生成工具栏
	 */
	@Override
	public WebElement[] generateElements(TempletModelGroupVO billVO, List<ReportModelVO>[] modelVOs, IReportController ctrl,	PageMeta pageMeta) {
		ArrayList<MenuItem> items = new ArrayList<MenuItem>();

		//取得按钮编号及对应的按钮定义
		int[] btns = ctrl.getButtonArray();
		Map<Integer, LfwButtonVO> btnVOs = ctrl.getCardSelfDefButtonVOs();
		// Both the array and the map must be non-null, and every number must have a map entry,
		// because convertBtnToMenuItem reads fields from the button it gets.
		for(int i =0,len=btns.length; i < len; i++){
			LfwButtonVO lfwBtnVO = btnVOs.get(btns[i]);
			MenuItem item = convertBtnToMenuItem(lfwBtnVO);
			items.add(item);
		}
		MenubarComp menuBar = new MenubarComp();
        menuBar.setManaged(true);
        menuBar.setId("menubar");
        menuBar.setMenuList(items);
        
        return new MenubarComp[]{menuBar};
	}

}
