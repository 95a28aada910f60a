/* Stand-in for the ERP platform: signs users in against sm_user (or an account's administrators) and keeps the
 * sessions of this server; a new login of a user replaces the user's earlier session in the datasource. The licence
 * check always refuses. */
package nc.bs.uap.sf.facility;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.itf.uap.sf.ISMVerifyService;
import nc.jdbc.framework.StubDatabase;
import nc.vo.framework.rsa.Encode;
import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;
import nc.vo.sm.config.Account;
import nc.vo.sm.config.AccountAdm;
import nc.vo.sm.login.LoginFailureInfo;
import nc.vo.sm.login.LoginSessBean;

public class SMVerifyServiceImpl implements ISMVerifyService {

	/** The live sessions of this server, by session id. */
	static final Map<String, LoginSessBean> SESSIONS = new HashMap<String, LoginSessBean>();

	/** Sessions replaced by a later login of their user. */
	private static final Set<String> REPLACED = new HashSet<String>();

	public int checkModuleLience(String funCode, String dsName, String pkUser) throws BusinessException {
		return 1;
	}

	public Object[] otherSysLogin(LoginSessBean bean) throws BusinessException {
		Account account = new ConfigFileServiceImpl().getAccountByCode(bean.getAccountId());
		if (account == null)
			return new Object[] { Integer.valueOf(LoginFailureInfo.ACCOUNT_WRONG), null };
		String digest = new Encode().encode(bean.getPassword() == null ? "" : bean.getPassword());
		AccountAdm[] adms = account.getAryAccountAdms();
		AccountAdm adm = null;
		for (int i = 0; i < adms.length; i++)
			if (adms[i].getAccountAdmCode().equals(bean.getUserCode()))
				adm = adms[i];
		if (adm != null) {
			if (!digest.equals(adm.getPassword()))
				return new Object[] { Integer.valueOf(LoginFailureInfo.PASSWORD_WRONG), null };
			bean.setUserType("ACC_ADM");
			bean.setAccAdmType(0);
			bean.setUserId(StubDatabase.string("select pk_accountadm from sm_accountadm where account_code=? and adm_code=?",
					account.getAccountCode(), adm.getAccountAdmCode()));
			bean.setUserName(adm.getAccountAdmName());
		} else {
			List<UserVO> users = StubDatabase.beans(UserVO.class, "select * from sm_user where user_code=?", bean.getUserCode());
			if (users.isEmpty())
				return new Object[] { Integer.valueOf(LoginFailureInfo.NAME_WRONG), null };
			UserVO user = users.get(0);
			if (!digest.equals(user.getUserPassword()))
				return new Object[] { Integer.valueOf(LoginFailureInfo.PASSWORD_WRONG), null };
			if (user.getLocked_tag() != null && user.getLocked_tag().booleanValue())
				return new Object[] { Integer.valueOf(LoginFailureInfo.USER_LOCKED), null };
			bean.setUserType("USER");
			bean.setUserId(user.getPrimaryKey());
			bean.setUserName(user.getUserName());
			bean.put("USERVO", user);
		}
		List<Object[]> corp = StubDatabase.rows("select pk_corp, unitname from bd_corp where unitcode=?", bean.getCorpCode());
		if (corp.isEmpty() || !new Login3ServiceImpl().isCorpOpen(bean.getUserId(), (String) corp.get(0)[0]))
			return new Object[] { Integer.valueOf(LoginFailureInfo.CORP_WRONG), null };
		bean.setPk_corp((String) corp.get(0)[0]);
		bean.setCorpName((String) corp.get(0)[1]);
		bean.setDataSourceName(account.getDataSourceName());
		bean.setSID(StubDatabase.newKey());
		bean.setIsLogin(true);
		synchronized (SESSIONS) {
			for (LoginSessBean old : SESSIONS.values().toArray(new LoginSessBean[0])) {
				if (old.getUserId().equals(bean.getUserId()) && eq(old.getDataSourceName(), bean.getDataSourceName())) {
					SESSIONS.remove(old.getSID());
					REPLACED.add(old.getSID());
				}
			}
			SESSIONS.put(bean.getSID(), bean);
		}
		return new Object[] { Integer.valueOf(LoginFailureInfo.LOGIN_SUCCESS), bean };
	}

	public void userLogout(String dsName, String userId, String sid) throws BusinessException {
		synchronized (SESSIONS) {
			SESSIONS.remove(sid);
			REPLACED.remove(sid);
		}
	}

	public int connectTest(String dsName, String sid) throws BusinessException {
		synchronized (SESSIONS) {
			if (SESSIONS.containsKey(sid))
				return 0;
			return REPLACED.contains(sid) ? 2 : 1;
		}
	}

	/** Takes the session back when no other session of its user is live. */
	public boolean resumeLoginSessBean(LoginSessBean bean) throws BusinessException {
		synchronized (SESSIONS) {
			for (LoginSessBean other : SESSIONS.values())
				if (other.getUserId().equals(bean.getUserId()) && eq(other.getDataSourceName(), bean.getDataSourceName()))
					return false;
			REPLACED.remove(bean.getSID());
			SESSIONS.put(bean.getSID(), bean);
			return true;
		}
	}

	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
