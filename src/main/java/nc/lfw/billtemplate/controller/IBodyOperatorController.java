/*
 * Supplies body operation button ids and custom button objects keyed by integer id.
 */
package nc.lfw.billtemplate.controller;

import java.util.Map;

import nc.lfw.billtemplate.vo.LfwButtonVO;

public interface IBodyOperatorController {

	/**
	 * 返回操作按钮数组
	 * 
	 * @return
	 */
	int[] getBodyOperatorAry();

	/**
	 * 返回自定义按钮
	 * @return
	 */
	Map<Integer, LfwButtonVO> getBodySelfDefButtonVOs();

}
