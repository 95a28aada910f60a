/* Stand-in for the ERP platform: finds a password security level by code (table sm_pwdlevel). */
package nc.vo.uap.rbac.userpassword;

import java.util.List;

import nc.bs.logging.Logger;
import nc.jdbc.framework.StubDatabase;
import nc.vo.pub.BusinessException;

public class PasswordSecurityLevelFinder {

	public static PasswordSecurityLevelVO getPWDLV(String code) {
		try {
			List<PasswordSecurityLevelVO> list = StubDatabase.beans(PasswordSecurityLevelVO.class,
					"select * from sm_pwdlevel where pwdlevelcode=?", code);
			return list.isEmpty() ? null : list.get(0);
		} catch (BusinessException e) {
			Logger.error(e.getMessage(), e);
			return null;
		}
	}
}
