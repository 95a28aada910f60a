/* Stand-in for the ERP platform: companies (table bd_corp). */
package nc.itf.uap.bd.corp;

import nc.vo.bd.CorpVO;
import nc.vo.pub.BusinessException;

public interface ICorpQry {

	CorpVO findCorpVOByPK(String pkCorp) throws BusinessException;
}
