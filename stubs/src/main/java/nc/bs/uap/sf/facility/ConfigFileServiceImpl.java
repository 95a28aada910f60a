/* Stand-in for the ERP platform: accounts (sm_account) and their administrators (sm_accountadm); account 0000 is the administrators' own. */
package nc.bs.uap.sf.facility;

import java.util.ArrayList;
import java.util.List;

import nc.itf.uap.sf.IConfigFileService;
import nc.jdbc.framework.StubDatabase;
import nc.vo.framework.rsa.Encode;
import nc.vo.pub.BusinessException;
import nc.vo.sm.config.Account;
import nc.vo.sm.config.AccountAdm;
import nc.vo.sm.config.ConfigParameter;

public class ConfigFileServiceImpl implements IConfigFileService {

	public Account getAccountByCode(String accountCode) throws BusinessException {
		List<Account> list = read("select account_code, account_name, datasource from sm_account where account_code=?",
				accountCode);
		return list.isEmpty() ? null : list.get(0);
	}

	public ConfigParameter getAccountConfigPara() throws BusinessException {
		List<Account> list = read("select account_code, account_name, datasource from sm_account order by account_code");
		ConfigParameter config = new ConfigParameter();
		config.setAryAccounts(list.toArray(new Account[list.size()]));
		return config;
	}

	/** Stores the accounts and administrators; a password that is not the stored digest is stored as its digest. */
	public void saveAccountConfigPara(ConfigParameter config) throws BusinessException {
		Account[] accounts = config.getAryAccounts();
		for (int i = 0; i < accounts.length; i++) {
			Account a = accounts[i];
			if (StubDatabase.update("update sm_account set account_name=?, datasource=? where account_code=?",
					a.getAccountName(), a.getDataSourceName(), a.getAccountCode()) == 0)
				StubDatabase.update("insert into sm_account (account_code, account_name, datasource) values (?,?,?)",
						a.getAccountCode(), a.getAccountName(), a.getDataSourceName());
			AccountAdm[] adms = a.getAryAccountAdms();
			for (int j = 0; adms != null && j < adms.length; j++) {
				AccountAdm adm = adms[j];
				String stored = StubDatabase.string("select password from sm_accountadm where account_code=? and adm_code=?",
						a.getAccountCode(), adm.getAccountAdmCode());
				String pwd = adm.getPassword();
				if (pwd != null && !pwd.equals(stored))
					pwd = new Encode().encode(pwd);
				if (StubDatabase.update("update sm_accountadm set adm_name=?, password=?, starttime=? where account_code=? and adm_code=?",
						adm.getAccountAdmName(), pwd, adm.getStarttime(), a.getAccountCode(), adm.getAccountAdmCode()) == 0)
					StubDatabase.update("insert into sm_accountadm (pk_accountadm, account_code, adm_code, adm_name, password, starttime)"
							+ " values (?,?,?,?,?,?)", StubDatabase.newKey(), a.getAccountCode(), adm.getAccountAdmCode(),
							adm.getAccountAdmName(), pwd, adm.getStarttime());
				adm.setPassword(pwd);
			}
		}
	}

	private List<Account> read(String sql, Object... params) throws BusinessException {
		List<Account> list = new ArrayList<Account>();
		for (Object[] row : StubDatabase.rows(sql, params)) {
			Account a = new Account();
			a.setAccountCode((String) row[0]);
			a.setAccountName((String) row[1]);
			a.setDataSourceName((String) row[2]);
			List<AccountAdm> adms = new ArrayList<AccountAdm>();
			for (Object[] r : StubDatabase.rows("select adm_code, adm_name, password, starttime from sm_accountadm"
					+ " where account_code=? order by adm_code", a.getAccountCode())) {
				AccountAdm adm = new AccountAdm();
				adm.setAccountAdmCode((String) r[0]);
				adm.setAccountAdmName((String) r[1]);
				adm.setPassword((String) r[2]);
				adm.setStarttime((String) r[3]);
				adms.add(adm);
			}
			a.setAryAccountAdms(adms.toArray(new AccountAdm[adms.size()]));
			list.add(a);
		}
		return list;
	}
}
