/* Stand-in for the ERP platform: users (table sm_user) and the persons linked to them (bd_psndoc). */
package nc.itf.uap.rbac;

import nc.vo.bd.b06.PsndocVO;
import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;

public interface IUserManageQuery {

	UserVO getUser(String pkUser) throws BusinessException;

	UserVO[] findNamesByPrimaryKeys(String[] pkUsers) throws BusinessException;

	/** The users who hold a role in the company. */
	UserVO[] queryAllUsersByRight(String pkCorp) throws BusinessException;

	PsndocVO getPsndocByUserid(String pkCorp, String pkUser) throws BusinessException;
}
