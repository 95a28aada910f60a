/* Stand-in for the ERP platform: this server's sessions, and the modules and products users hold (table sm_usermodule). */
package nc.bs.uap.sf.facility;

import java.util.HashMap;
import java.util.Map;

import nc.itf.uap.sf.IServiceProviderSerivce;
import nc.jdbc.framework.StubDatabase;
import nc.vo.pub.BusinessException;
import nc.vo.pub.services.ServerEnvironment;
import nc.vo.sm.login.LoginSessBean;
import nc.vo.sm.user.UserPowerVO;

public class ServiceProviderServiceImpl implements IServiceProviderSerivce {

	public ServerEnvironment getServerEnv() throws BusinessException {
		return getServerEnvByCorp(null);
	}

	public ServerEnvironment[] getAllServerEnvs() throws BusinessException {
		return new ServerEnvironment[] { getServerEnv() };
	}

	public ServerEnvironment getServerEnvByCorp(String pkCorp) throws BusinessException {
		Map<String, LoginSessBean> users = new HashMap<String, LoginSessBean>();
		synchronized (SMVerifyServiceImpl.SESSIONS) {
			for (Map.Entry<String, LoginSessBean> e : SMVerifyServiceImpl.SESSIONS.entrySet())
				if (pkCorp == null || pkCorp.equals(e.getValue().getPk_crop()))
					users.put(e.getKey(), e.getValue());
		}
		return new ServerEnvironment(users);
	}

	public void addUserModule(UserPowerVO power) throws BusinessException {
		StubDatabase.update("insert into sm_usermodule (pk_usermodule, cuserid, fun_code, fun_property) values (?,?,?,?)",
				StubDatabase.newKey(), power.getUserId(), power.getFunCode(), Integer.valueOf(power.getFunProperty()));
	}

	public void removeUserModule(String pkUser, String funCode) throws BusinessException {
		StubDatabase.update("delete from sm_usermodule where cuserid=? and fun_code=?", pkUser, funCode);
	}

	public void addProductUser(String productCode, String pkUser, String dsName) throws BusinessException {
		StubDatabase.update("insert into sm_usermodule (pk_usermodule, cuserid, productcode, dsname) values (?,?,?,?)",
				StubDatabase.newKey(), pkUser, productCode, dsName);
	}
}
