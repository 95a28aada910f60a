/* Stand-in for the ERP platform: who is out of office (table pub_outperson). */
package nc.itf.uap.pf;

import nc.vo.pub.BusinessException;

public interface IPFResource {

	void insertPersonByUserId(String pkUser) throws BusinessException;

	void deletePersonByUserId(String pkUser) throws BusinessException;
}
