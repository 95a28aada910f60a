/* Stand-in for the ERP platform: changes users (table sm_user). */
package nc.itf.uap.rbac;

import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;

public interface IUserManage {

	void updateUser(UserVO user) throws BusinessException;
}
