/*
 * List-page form of the bill controller: supplies list button ids and custom buttons keyed by
 * integer id.
 */
package nc.lfw.billtemplate.controller;

import java.util.Map;

import nc.lfw.billtemplate.vo.LfwButtonVO;

public interface IListControllerBase extends ILfwBillControllerBase {

	/**
	 * 返回操作按钮数组
	 * 
	 * @return
	 */
	public int[] getListButtonAry();
	
	/**
     * 返回自定义按钮
     * @return
     */
    Map<Integer,LfwButtonVO> getListSelfDefButtonVOs();
}
