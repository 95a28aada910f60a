/* Stand-in for the ERP platform: sign-in, sessions and the licence check. */
package nc.itf.uap.sf;

import nc.vo.pub.BusinessException;
import nc.vo.sm.login.LoginSessBean;

public interface ISMVerifyService {

	/** 0 granted, 1 licences used up, 2 demo expired. The stand-in always refuses: 1. */
	int checkModuleLience(String funCode, String dsName, String pkUser) throws BusinessException;

	/** { Integer result (LoginFailureInfo), the filled LoginSessBean or null }. */
	Object[] otherSysLogin(LoginSessBean bean) throws BusinessException;

	void userLogout(String dsName, String userId, String sid) throws BusinessException;

	/** 0 the session holds, 1 it is gone (kicked out), 2 another session of the user took over. */
	int connectTest(String dsName, String sid) throws BusinessException;

	boolean resumeLoginSessBean(LoginSessBean bean) throws BusinessException;
}
