/* Stand-in for the ERP platform: bill templates, rows of pub_billtemplet, pub_billtemplet_t and pub_billtemplet_b. */
package nc.itf.uap.billtemplate;

import nc.vo.pub.BusinessException;
import nc.vo.pub.bill.BillOperaterEnvVO;
import nc.vo.pub.bill.BillTempletVO;

public interface IBillTemplateQry {

	/** The template with the env's template id, else the one for its bill type, node key and corp; null if none. */
	BillTempletVO findBillTempletData(BillOperaterEnvVO env) throws BusinessException;
}
