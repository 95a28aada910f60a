/* Stand-in for the ERP platform: which template a node uses (table pub_systemplate). */
package nc.itf.uap.pf;

import nc.vo.pub.BusinessException;
import nc.vo.uap.pf.TemplateParaVO;

public interface IPFTemplate {

	String getTemplateId(TemplateParaVO para) throws BusinessException;

	String[] getSingleTempIdAry(TemplateParaVO para) throws BusinessException;
}
