package nc.lfw.reporttemplate.common;

/**
 * 使用自定义模板时，需要参照的一些常量
 *
 */
public final class ReportTemplateConst  {
	
	//默认的单列宽度
	public static  int COLUMNWIDTH_DEFAULT = 120;
	//表头表单的ID
	public static final String REPORT_HEAD_FORM = "headForm";
	//表体表格的ID
	public static final String REPORT_BODY_GRID = "bodyGrid";
	//表头数据的DATASET
	public static final String REPORT_HEAD_DS = "headDataset";
	//表体数据的DATASET
	public static final String REPORT_BODY_DS = "bodyDataset";
	//表尾数据的DATASET
	public static final String REPORT_TAIL_DS = "tailDataset";
	//表头按钮
	public  static int[] BUTTON_ARR = { 5, 6 };
	
	
}
