/* Stand-in for the ERP platform: a password security level (table sm_pwdlevel). */
package nc.vo.uap.rbac.userpassword;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;

public class PasswordSecurityLevelVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String pwdlevelcode;
	private String pwdlevelname;
	private Integer minlength;
	/** Letters and digits both required. */
	private UFBoolean mixed;

	public String getTableName() {
		return "sm_pwdlevel";
	}

	public String getPKFieldName() {
		return "pwdlevelcode";
	}

	public int getMinlength() {
		return minlength == null ? 0 : minlength.intValue();
	}

	public boolean isMixed() {
		return mixed != null && mixed.booleanValue();
	}
}
