/* Stand-in for the ERP platform: checks a new password against a security level. */
package nc.itf.uap.rbac.userpassword;

import nc.vo.pub.BusinessException;
import nc.vo.uap.rbac.userpassword.PasswordSecurityLevelVO;

public interface IUserPasswordChecker {

	/** Throws with the reason when the password falls short. */
	void checkNewpassword(String pkUser, String password, PasswordSecurityLevelVO level) throws BusinessException;
}
