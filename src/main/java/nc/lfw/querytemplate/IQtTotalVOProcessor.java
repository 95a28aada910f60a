/*
 * Callback that lets code adjust a query template's total VO in place.
 */
package nc.lfw.querytemplate;

import nc.vo.pub.query.QueryTempletTotalVO;

public interface IQtTotalVOProcessor {

	/**
	 * 可自定义修改QueryTempletTotalVO。
	 * @param totalVO
	 */
	void processQueryTempletTotalVO(QueryTempletTotalVO totalVO);
}
