/* Stand-in for the ERP platform: the query template service. */
package nc.itf.uap.querytemplate;

import nc.vo.pub.BusinessException;
import nc.vo.pub.query.QueryTempletTotalVO;

public interface IQueryTemplate {

	/**
	 * The template with its conditions; with no id, the template of the node for the org (or for
	 * every org). Null when there is none.
	 */
	QueryTempletTotalVO selectTotalData(String templateId, String funNode, String pkOrg) throws BusinessException;
}
