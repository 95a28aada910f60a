/* Stand-in for the ERP platform: the report template service. */
package nc.itf.uap.reporttemplate;

import nc.vo.pub.BusinessException;
import nc.vo.pub.report.TempletModelGroupVO;

public interface IReportTemplateQry {

	/**
	 * The id and timestamp of the template a node uses for the corp (or for every corp); both null
	 * when there is none.
	 */
	String[] getTemplateIdTs(int templateType, String pkCorp, String funNode, String operator, String busiType, String nodeKey, String orgType) throws BusinessException;

	TempletModelGroupVO queryTempletData(String pkCorp, String templetId) throws BusinessException;
}
