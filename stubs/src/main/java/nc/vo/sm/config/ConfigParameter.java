/* Stand-in for the ERP platform: the accounts of the configuration. */
package nc.vo.sm.config;

import java.io.Serializable;

public class ConfigParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	private Account[] aryAccounts = new Account[0];

	public Account[] getAryAccounts() {
		return aryAccounts;
	}

	public void setAryAccounts(Account[] aryAccounts) {
		this.aryAccounts = aryAccounts;
	}
}
