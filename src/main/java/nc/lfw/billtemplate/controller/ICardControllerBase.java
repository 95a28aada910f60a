/*
 * Adds card-page needs to the bill controller: button ids, custom buttons keyed by integer, and a
 * form position.
 */
package nc.lfw.billtemplate.controller;

import java.util.Map;

import nc.lfw.billtemplate.vo.LfwButtonVO;

public interface ICardControllerBase extends ILfwBillControllerBase {

	/**
	 * 返回操作按钮数组
	 * 
	 * @return
	 */
	int[] getCardButtonAry();

	/**
	 * 返回自定义按钮
	 * 
	 * @return
	 */
	Map<Integer, LfwButtonVO> getCardSelfDefButtonVOs();

	/**
	 * 返回表单位置
	 * 
	 * @return
	 */
	int getFormPosition();
}
