/*
 * Combines the card and list contracts and adds the first-view choice and a bill-status flag.
 */
package nc.lfw.billtemplate.controller;

public interface IManageControllerBase extends ICardControllerBase, IListControllerBase {

	/**
	 * 打开时默认显示卡片还是显示列表
	 * 
	 * @return
	 */
	boolean showCardFirst();

	boolean isExistBillStatus();

}
