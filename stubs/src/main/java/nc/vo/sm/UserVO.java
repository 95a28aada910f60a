/* Stand-in for the ERP platform: a user (table sm_user). */
package nc.vo.sm;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;

public class UserVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String cuserid;
	private String user_code;
	private String user_name;
	/** The stored one-way digest of the password (nc.vo.framework.rsa.Encode). */
	private String user_password;
	private String pk_corp;
	private String pwdlevelcode;
	private String pwdparam;
	private UFBoolean locked_tag;

	public String getTableName() {
		return "sm_user";
	}

	public String getPKFieldName() {
		return "cuserid";
	}

	public String getUserCode() {
		return user_code;
	}

	public void setUserCode(String userCode) {
		this.user_code = userCode;
	}

	public String getUserName() {
		return user_name;
	}

	public void setUserName(String userName) {
		this.user_name = userName;
	}

	public String getUserPassword() {
		return user_password;
	}

	public void setUserPassword(String userPassword) {
		this.user_password = userPassword;
	}

	public String getCorpId() {
		return pk_corp;
	}

	public String getPwdlevelcode() {
		return pwdlevelcode;
	}

	public void setPwdlevelcode(String pwdlevelcode) {
		this.pwdlevelcode = pwdlevelcode;
	}

	public String getPwdparam() {
		return pwdparam;
	}

	public void setPwdparam(String pwdparam) {
		this.pwdparam = pwdparam;
	}

	public UFBoolean getLocked_tag() {
		return locked_tag;
	}
}
