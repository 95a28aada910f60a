/*
 * Supplies the settings the report page is built from. ReportMenubarCompGenerator looks up each
 * number from getButtonArray in the map from getCardSelfDefButtonVOs, and getProcessorClazz names
 * the page processor.
 */
package nc.lfw.reporttemplate.controller;

import java.util.Map;

import nc.lfw.billtemplate.controller.ILfwControllerBase;
import nc.lfw.billtemplate.vo.LfwButtonVO;

/**
 * 获得报表控制参数
 *
 */

public interface IReportController extends ILfwControllerBase {

	public  boolean isShowNumber() ;
	
	public  boolean isIgnoreTemplateScale();
	
	public String getProcessorClazz();
	
	public int[] getButtonArray();
	
	public Map<Integer, LfwButtonVO> getCardSelfDefButtonVOs();
	


    public boolean isLevelCompute();
    
    public String[] getGroupCols();
    
    public String[] getSumCols();
    
    public boolean isSub();
    
	public boolean isSum();
	
	public String[][]  getBodyShowNum();
	
}
