/*
 * Report controller for the sales summary that names SaleReportProcessor as its processor. It uses
 * the standard report button array plus custom Query (5) and Print (6) buttons. Rows are grouped
 * by deptname with nnum and nmny summed, and both group subtotals and a grand total are turned on.
 */
package nc.lfw.start;

import java.util.HashMap;
import java.util.Map;

import nc.lfw.billtemplate.vo.LfwButtonVO;
import nc.lfw.reporttemplate.common.ReportTemplateConst;
import nc.lfw.reporttemplate.ctrl.DefaultReportController;

/**
 * 销售汇总表的控制器：查询、打印按钮，按部门小计数量和金额并合计
 */
public class SaleReportController extends DefaultReportController {

	private static final long serialVersionUID = 1L;

	@Override
	public String getProcessorClazz() {
		return SaleReportProcessor.class.getName();
	}

	@Override
	public int[] getButtonArray() {
		return ReportTemplateConst.BUTTON_ARR;
	}

	@Override
	public Map<Integer, LfwButtonVO> getCardSelfDefButtonVOs() {
		Map<Integer, LfwButtonVO> map = new HashMap<Integer, LfwButtonVO>();
		map.put(5, button(5, "Query", "查询"));
		map.put(6, button(6, "Print", "打印"));
		return map;
	}

	/**
	 * Builds a button whose display name, Chinese name and hint are all the same text.
	 */
	private LfwButtonVO button(int no, String code, String name) {
		LfwButtonVO vo = new LfwButtonVO();
		vo.setBtnNo(no);
		vo.setBtnCode(code);
		vo.setBtnName(name);
		vo.setBtnChinaName(name);
		vo.setHintStr(name);
		return vo;
	}

	@Override
	public String[] getGroupCols() {
		return new String[] { "deptname" };
	}

	@Override
	public String[] getSumCols() {
		return new String[] { "nnum", "nmny" };
	}

	@Override
	public boolean isSub() {
		return true;
	}

	@Override
	public boolean isSum() {
		return true;
	}
}
