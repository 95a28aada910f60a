/*
 * Default report controller in which every flag is false and every array or map getter returns
 * null. Only the processor class name, ReportTemplateDefaultProcessor, carries a value.
 */
package nc.lfw.reporttemplate.ctrl;

import java.util.Map;

import nc.lfw.billtemplate.vo.LfwButtonVO;
import nc.lfw.reporttemplate.controller.IReportController;
import nc.lfw.reporttemplate.processor.ReportTemplateDefaultProcessor;
import nc.ui.pub.print.IDataSource;

public class DefaultReportController implements IReportController {

	private static final long serialVersionUID = 1L;
	@Override
	public boolean isShowNumber() {
		return false;
	}

	@Override
	public boolean isIgnoreTemplateScale() {
		return false;
	}

	@Override
	public String getProcessorClazz() {
		// ReportTemplatePageMetaGenerator sets this fully qualified name as the page processor.
		return ReportTemplateDefaultProcessor.class.getName();
	}

	@Override
	public int[] getButtonArray() {
		// ReportMenubarCompGenerator reads this array's length and looks up each number in
		// getCardSelfDefButtonVOs, so pages that build a toolbar need a controller that returns
		// non-null values for both.
		return null;
	}

	@Override
	public Map<Integer, LfwButtonVO> getCardSelfDefButtonVOs() {
		return null;
	}
	
	
	/**
	 * 返回分组列名
	 * @return
	 */
	public  String[] getGroupCols() {
      return null;
	}
	
	/**
	 * 返回合计列名
	 * @return
	 */
	public  String[] getSumCols() {
		return null; 
	}
	
	public boolean isSub() {
		return false;
	}

	@Override
	public boolean isSum() {
		return false;
	}

	public boolean isLevelCompute() {
		return false;
	}

	@Override
	public Class<IDataSource> getPrintDatasource() {
		return null;
	}

	@Override
	public Map<String, Object>  getServiceMap() {
		return null;
	}

	@Override
	public String[][] getBodyShowNum() {
		return null;
			
	}
}
