/*
 * Handles main-page requests of the web client. It records clicks on function nodes as per-user
 * shortcut frequencies, changes the logged-in user's password, checks whether another login
 * displaced the session, and handles logout and destroy. Password and session checks read the
 * LoginSessBean stored in the HTTP session under LOGIN_SESSION_BEAN and return status strings such
 * as "success" and "session_out", or a localized message. Subclasses supply the subsystem id,
 * which scopes shortcut records and is set on the invocation context before logout and the session
 * check.
 */
package nc.lfw.login.main;

import javax.servlet.http.HttpSession;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.itf.uap.rbac.userpassword.IUserPasswordChecker;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.core.exception.LfwBusinessException;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.frame.processor.LfwMainPageProcessor;
import nc.lfw.login.itf.IShortCutQueryService;
import nc.lfw.login.itf.IShortCutService;
import nc.lfw.login.util.LfwSecurityUtil;
import nc.lfw.login.vo.ERShortCutVO;
import nc.vo.framework.rsa.Encode;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.UserVO;
import nc.vo.sm.config.Account;
import nc.vo.sm.config.AccountAdm;
import nc.vo.sm.config.ConfigParameter;
import nc.vo.sm.login.LoginSessBean;
import nc.vo.uap.rbac.userpassword.PasswordSecurityLevelFinder;
import nc.vo.uap.rbac.userpassword.PasswordSecurityLevelVO;

public abstract class LfwMainProcessor extends LfwMainPageProcessor {
	private IShortCutService shortCutService = null;
	private IShortCutQueryService shortCutQryService = null;
	/**
	 * Encodes the new password before it is placed on the UserVO.
	 */
	private Encode encoder = new Encode();
	/**
	 * 在每次点击某个"快捷方式"下的树节点时调用，后台保存或累加该功能节点的使用频率，
	 * 之后初始化LfwMain页面时读取当前公司当前用户的快捷方式。
	 */
	public void addFunNodeFrequency() {
		// 获取用户点击节点对应的功能编码
		String funCode = getWebContext().getRequest().getParameter("funcode");
		ERShortCutVO shortCutVO = null;
		try {
			// A shortcut record is found by corp, user, function code and subsystem id together.
			shortCutVO = getShortCutQryService().getShortcutVO(
					LfwRuntimeEnvironment.getPkCorp(),
					LfwRuntimeEnvironment.getPkUser(), funCode, getSysid());
		} catch (LfwBusinessException e) {
			Logger.error(e);
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes()
					.getStrByID("lfw", "lfwMainPageProcessor-000000",null,new String[]{funCode}),e);
		}
		try {
			// An existing record has its count raised by one. The first click creates a record
			// starting at 1 for the same four keys.
			if (shortCutVO != null) {
				shortCutVO.setFrequency(shortCutVO.getFrequency() + 1);
				getShortCutService().updateShortCut(shortCutVO);
			} else {
				shortCutVO = new ERShortCutVO();
				shortCutVO.setFrequency(1);
				shortCutVO.setFun_code(funCode);
				shortCutVO.setPk_corp(LfwRuntimeEnvironment.getPkCorp());
				shortCutVO.setPk_user(LfwRuntimeEnvironment.getPkUser());
				shortCutVO.setSysid(getSysid());
				getShortCutService().insertShortCut(shortCutVO);
			}
		} catch (LfwBusinessException e) {
			Logger.error(e);
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes()
					.getStrByID("lfw", "lfwMainPageProcessor-000001"),e);
		}
	}

	@Override
	public String userLogOut() {
		// The cast keeps only the low eight bits of the subsystem id.
		InvocationInfoProxy.getInstance().setSysid((byte) getSysid());
		return super.userLogOut();
	}

	// 取得子系统id
	public abstract int getSysid();

	@Override
	public void destroy() {
		// The session is queued instead of being invalidated here.
		LfwSecurityUtil.addSessionToQueue(getWebContext().getRequest()
				.getSession());
	}

	@Override
	public String modifyPWD() {
		WebContext ctx = getWebContext();
		String oldPwd = ctx.getParameter("oldpwd");
		String newPwd = ctx.getParameter("newpwd").trim();

		// 修改自己的密码
		HttpSession session = ctx.getRequest().getSession();
		LoginSessBean bean = (LoginSessBean) session
				.getAttribute("LOGIN_SESSION_BEAN");
		if (bean == null)
			return "session_out";
		// The work date is re-formatted through UFDate and written back to the bean.
		UFDate date = new UFDate(bean.getWorkDate());
		bean.setWorkDate(date.toString());
		//前台输入的旧密码须与当前密码一致
		if(!bean.getPassword().equals(oldPwd))
			return NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwMainPageProcessor-000002");

		String userType = LfwRuntimeEnvironment.getUserType();
		UserVO user = (UserVO) (bean.get("USERVO"));
		// 0 sends the change through the user management service and 1 sends it through the
		// account configuration. Both USER and an ACC_ADM whose admin type is not 0 use 0, as does
		// any other user type.
		int user_type = 0;
		if (userType.equals("USER")) {
			user_type = 0;
		} else if (userType.equals("ACC_ADM")) {
			if (0 == bean.getAccAdmType())
				user_type = 1;
			else
				user_type = 0;
		}
		
		// The encoded password is set before the level check and the update. The catch block below
		// puts the encoded old password back.
		user.setUserPassword(encoder.encode(newPwd));
		
		// A null level makes verifyPassord return an error message, so the update is not reached.
		PasswordSecurityLevelVO pwdLevel = PasswordSecurityLevelFinder.getPWDLV(user.getPwdlevelcode());
		String returnStr = verifyPassord(newPwd,pwdLevel,user);
		if(!returnStr.equals("success"))
			return returnStr;
		try {
			if (user_type == 0)
				//密码已加密
				SFServiceFacility.getIUserManage().updateUser(user);
			if (user_type == 1) {
				// Passes newPwd as entered. Any non-"success" message from the config update is
				// returned as it is.
				String str = changeAccAdmPassword(newPwd, bean);
				if(!str.equals("success"))
					return str;
				IUserPasswordChecker upchecher = (IUserPasswordChecker) NCLocator.getInstance().lookup(IUserPasswordChecker.class.getName());
			}
		} catch (Exception e) {
			// Any failure from either update path is logged, the old encoded password is restored
			// on the user object, and a localized message carrying the cause is returned.
			Logger.error(e.getMessage(), e);
			user.setUserPassword(encoder.encode(oldPwd));
			return NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwMainPageProcessor-000003", null, new String[] { e.getMessage() });
		}
		// The session copy changes only after success, so later oldpwd checks compare against the
		// password that was actually saved.
		bean.setPassword(newPwd);
		return "success";
	}

	/**
	 * Finds the current account by the session's account id and the admin by the user code, then
	 * sets the password and a start date. It saves the whole account configuration. Each failed
	 * step returns its own localized message instead of throwing.
	 */
	private String changeAccAdmPassword(String pwd, LoginSessBean bean) {
		// 修改管理员的密码
		ConfigParameter config = null;
		try {
			config = SFServiceFacility.getConfigService()
					.getAccountConfigPara();
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
			return NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwMainPageProcessor-000004");
		}
		String currAccountId = bean.getAccountId();
		Account[] accounts = config.getAryAccounts();
		int accPos = -1;
		for (int i = 0; i < accounts.length; i++) {
			if (accounts[i].getAccountCode().equals(currAccountId)) {
				accPos = i;
				break;
			}
		}
		if (accPos == -1)
			return NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwMainPageProcessor-000005");
		String currAdmCode = bean.getUserCode();
		AccountAdm[] adms = accounts[accPos].getAryAccountAdms();
		int pos = -1;
		for (int i = 0; i < adms.length; i++) {
			if (adms[i].getAccountAdmCode().equals(currAdmCode)) {
				pos = i;
				break;
			}
		}
		if (pos == -1)
			return NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwMainPageProcessor-000006");
		String password = pwd;
		adms[pos].setPassword(password);
		// Timestamp text has the form "date time.fraction", and only the part before the first
		// space is kept.
		String stmp = new java.sql.Timestamp(System.currentTimeMillis()).toString();
		adms[pos].setStarttime(stmp.substring(0, stmp.indexOf(" ")).trim());
		try {
			SFServiceFacility.getConfigService()
					.saveAccountConfigPara(config);
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
			return NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwMainPageProcessor-000007");
		}
		return "success";
	}
	
	/**
	 * 判断密码是否符合安全规定
	 * @param sPassword
	 *           新密码
	 * @param pwdLevel
	 *           密码安全级别
	 * @param user
	 *           当前用户
	 * @return 符合时返回"success"，否则返回错误信息
	 */
	private String verifyPassord(String sPassword,PasswordSecurityLevelVO pwdLevel,UserVO user){
		if(user == null)
			return NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwMainPageProcessor-000008");
		if(pwdLevel == null)
			return NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwMainPageProcessor-000009");		
		IUserPasswordChecker upchecher = (IUserPasswordChecker) NCLocator.getInstance().lookup(IUserPasswordChecker.class.getName());
		try {
			upchecher.checkNewpassword( user.getPrimaryKey(), sPassword, pwdLevel);
			return "success";
		} catch (BusinessException be) {
			// The checker reports a rejected password by throwing, and its message becomes the
			// return value.
			return be.getMessage();
		}
	}
	
	

	@Override
	public String judgeIsOtherUserLogin() {
		HttpSession session = getWebContext().getRequest().getSession();
		LoginSessBean bean = (LoginSessBean) session
				.getAttribute("LOGIN_SESSION_BEAN");
		if (bean == null)
			return "session_out";
		String sid = bean.getSID();
		String dsname = bean.getDataSourceName();
		InvocationInfoProxy.getInstance().setSysid((byte) getSysid());
		// Stays -1 if connectTest throws, so a failed test follows the same resume path as result
		// 2.
		int retr = -1;
		try {
			retr = SFServiceFacility.getSMVerifyService().connectTest(dsname,
					sid);
		} catch (Exception e) {
			Logger.error(e);
		}
		// 0 leaves the session alone. 1 marks it as kicked and ends it. 2 or -1 try to restore the
		// login session.
		if (retr == 0)
			return "donothing";
		if (retr == 1) {
			session.setAttribute("iskick", true);
			session.invalidate();
			return "goout";
		}
		if (retr == 2 || retr == -1) {
			// 恢复登录信息
			boolean b = true;
			// The loop runs at most once because b is cleared before either outcome. A successful
			// resume takes continue and falls through to return null. A failed resume ends the
			// session and returns "exist". An exception is logged and also leads to null.
			while (b) {
				try {
					boolean succ = SFServiceFacility.getSMVerifyService()
							.resumeLoginSessBean(bean);
					b = false;
					if (succ)
						continue;
					session.invalidate();
					return "exist";
				} catch (Exception e) {
					Logger.error(e);
					b = false;
				}
			}
		}
		// Also reached for any connectTest result other than 0, 1, 2 or -1.
		return null;
	}

	private IShortCutQueryService getShortCutQryService() {
		if (shortCutQryService == null) {
			shortCutQryService = (IShortCutQueryService) NCLocator.getInstance().lookup(
					IShortCutQueryService.class.getName());
		}
		return shortCutQryService;
	}

	private IShortCutService getShortCutService() {
		if (shortCutService == null) {
			shortCutService = (IShortCutService) NCLocator.getInstance().lookup(
					IShortCutService.class.getName());
		}
		return shortCutService;
	}
}
