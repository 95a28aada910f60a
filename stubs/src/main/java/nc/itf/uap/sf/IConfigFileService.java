/* Stand-in for the ERP platform: the accounts and their administrators (tables sm_account, sm_accountadm). */
package nc.itf.uap.sf;

import nc.vo.pub.BusinessException;
import nc.vo.sm.config.Account;
import nc.vo.sm.config.ConfigParameter;

public interface IConfigFileService {

	Account getAccountByCode(String accountCode) throws BusinessException;

	ConfigParameter getAccountConfigPara() throws BusinessException;

	void saveAccountConfigPara(ConfigParameter config) throws BusinessException;
}
