/* Stand-in for the ERP platform: an account (table sm_account) with its datasource and administrators. */
package nc.vo.sm.config;

import java.io.Serializable;

public class Account implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accountCode;
	private String accountName;
	private String dataSourceName;
	private AccountAdm[] aryAccountAdms = new AccountAdm[0];

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public AccountAdm[] getAryAccountAdms() {
		return aryAccountAdms;
	}

	public void setAryAccountAdms(AccountAdm[] aryAccountAdms) {
		this.aryAccountAdms = aryAccountAdms;
	}
}
