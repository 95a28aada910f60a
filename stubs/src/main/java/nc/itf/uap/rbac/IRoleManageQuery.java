/* Stand-in for the ERP platform: roles (table sm_role). */
package nc.itf.uap.rbac;

import nc.vo.pub.BusinessException;
import nc.vo.uap.rbac.RoleVO;

public interface IRoleManageQuery {

	/** The roles of the company and those given to it by the group. */
	RoleVO[] getRoleOfOwnAndAlloc(String pkCorp) throws BusinessException;
}
