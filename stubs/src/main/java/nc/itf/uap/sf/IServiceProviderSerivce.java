/* Stand-in for the ERP platform: the server's logged-in sessions and the modules users hold. */
package nc.itf.uap.sf;

import nc.vo.pub.BusinessException;
import nc.vo.pub.services.ServerEnvironment;
import nc.vo.sm.user.UserPowerVO;

public interface IServiceProviderSerivce {

	ServerEnvironment getServerEnv() throws BusinessException;

	ServerEnvironment[] getAllServerEnvs() throws BusinessException;

	ServerEnvironment getServerEnvByCorp(String pkCorp) throws BusinessException;

	void addUserModule(UserPowerVO power) throws BusinessException;

	void removeUserModule(String pkUser, String funCode) throws BusinessException;

	void addProductUser(String productCode, String pkUser, String dsName) throws BusinessException;
}
