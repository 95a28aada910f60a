/*
 * A bill-level controller contract built on the print and JSON bases: processor class name, bill
 * type, menu controller, body condition, bill-number display locations, page type, client UI, a
 * metadata-template flag and a tree controller.
 */
package nc.lfw.billtemplate.controller;

import nc.ui.trade.base.IChildMenuController;

public interface ILfwBillControllerBase extends ILfwControllerBase {
	/**
	 * 获取处理类名
	 * 
	 * @return
	 */
	public String getProcessorClazz();

	/**
	 * 返回单据类型
	 * 
	 * @return
	 */
	public String getBillType();

	/**
	 * 返回菜单控制接口
	 * 
	 * @return
	 */
	public IChildMenuController getChildMenuController();

	public String getBodyCondition();

	/**
	 * 各表头表体显示单据号集合 数组规格：定位维度，显示单据号字段的定位属性[meta,table,tableCol]
	 */
	public String[][] getHeadShowNum();

	public String[][] getBodyShowNum();

	/**
	 * 单据页面类型
	 * 
	 * @return
	 */
	public int getPageType();

	public abstract String getClientUI();

	public boolean useMdTemplate();
	
	/**
	 * 返回Tree树组件控制对象
	 */
	ITreeControllerBase getTreeController();
}
