/* Stand-in for the ERP platform: an account administrator (table sm_accountadm). */
package nc.vo.sm.config;

import java.io.Serializable;

public class AccountAdm implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accountAdmCode;
	private String accountAdmName;
	/** As stored (a digest), or the new clear password a caller sets; saving stores a digest. */
	private String password;
	private String starttime;

	public String getAccountAdmCode() {
		return accountAdmCode;
	}

	public void setAccountAdmCode(String accountAdmCode) {
		this.accountAdmCode = accountAdmCode;
	}

	public String getAccountAdmName() {
		return accountAdmName;
	}

	public void setAccountAdmName(String accountAdmName) {
		this.accountAdmName = accountAdmName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
}
