/* Stand-in for the ERP platform: the department of a user's person. */
package nc.itf.uap.bd.dept;

import nc.vo.bd.b04.DeptdocVO;
import nc.vo.pub.BusinessException;

public interface IFindDeptByUser {

	DeptdocVO findDeptByUser(String userId, String pkCorp) throws BusinessException;
}
