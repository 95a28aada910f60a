/*
 * Handles main-page session actions for a user whose LoginSessBean is stored in the HTTP session
 * under LOGIN_SESSION_BEAN: checking whether the session is still valid, logging out, and changing
 * the password. Results come back as status strings or user-facing messages, not exceptions,
 * except when logout finds no bean. A password change checks the old password, validates the new
 * one at the user's security level, then stores it through the user manager or in the account
 * configuration.
 */
package nc.lfw.frame.processor;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpSession;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.itf.uap.rbac.userpassword.IUserPasswordChecker;
import nc.lfw.core.DefaultDatasetBasedProcessor;
import nc.lfw.core.WebContext;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.util.CookieUtil;
import nc.vo.framework.rsa.Encode;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;
import nc.vo.sm.config.Account;
import nc.vo.sm.config.AccountAdm;
import nc.vo.sm.config.ConfigParameter;
import nc.vo.sm.login.LoginSessBean;
import nc.vo.uap.rbac.userpassword.PasswordSecurityLevelFinder;
import nc.vo.uap.rbac.userpassword.PasswordSecurityLevelVO;

public class LfwMainPageProcessor extends DefaultDatasetBasedProcessor {
	private Encode encoder=new Encode();
	/**
	 * Maps the connectTest code to an action string. Code 0 gives donothing; code 1 invalidates
	 * the session and gives goout. Code 2, or a failed call (retr stays -1), tries to resume the
	 * bean: if the resume fails, the session is invalidated and exist is returned, and if it
	 * succeeds or throws, null is returned. Any other code also returns null.
	 */
	public String judgeIsOtherUserLogin() {
		 HttpSession session = this.getWebContext().getRequest().getSession();
		 LoginSessBean bean = (LoginSessBean) session.getAttribute("LOGIN_SESSION_BEAN");
		 if(bean == null){
		  return "session_out";
		 }
		
		 String sid = bean.getSID();
		 String dsname = bean.getDataSourceName();
		 int retr = -1;
		 try {
		  retr = SFServiceFacility.getSMVerifyService().connectTest(dsname,
		    sid);
		 } catch (Exception e) {
		  Logger.error(e);
		 }
		 // 0: 连接正常, 1: 会话超时, 2: 其他用户登录
		 if (retr == 0) {
		  return "donothing";
		 }
		 else if (retr == 1) {
		  session.invalidate();
		  return "goout";
		 }
		 else if (retr == 2
		   || retr == -1) {
		  // The loop runs at most once, because b is cleared before the result is examined;
		  // continue only leaves the loop.
		  boolean b = true;
		  while (b) {
		   try {
		    boolean succ = SFServiceFacility.getSMVerifyService()
		      .resumeLoginSessBean(bean);
		    b = false;
		    if (succ) {
		     continue;
		    }
		    else {
		     session.invalidate();
		     return "exist";
		    }

		   } catch (Exception e) {
		    Logger.error(e);
		    b = false;
		   }
		  }

		 }
		 return null;
	}
	
	//用户注销
	 public String userLogOut() {
	  HttpSession session = this.getWebContext().getRequest().getSession();
	  LoginSessBean bean = (LoginSessBean) session
	    .getAttribute("LOGIN_SESSION_BEAN");
	  // Without a session bean, logout throws a localized LfwRuntimeException instead of returning
	  // a status.
	  if (bean == null) {
	   throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "LfwMainPageProcessor-000000"));
	  }
	  try {
	   session.invalidate();
	  } catch (Exception e) {
	   Logger.error(e);
	  }
	  return "success";
	 }
	 
//修改密码
	 public String modifyPWD(){
		WebContext ctx=this.getWebContext();
		String oldPwd=ctx.getParameter("oldpwd");
		String newPwd =ctx.getParameter("newpwd").trim();
		HttpSession session = ctx.getRequest().getSession();
		LoginSessBean bean = (LoginSessBean) session.getAttribute("LOGIN_SESSION_BEAN");
		if(bean == null){
			return "session_out";
		}
		// The old password is compared as plain text with the password held in the session bean.
		if(!bean.getPassword().equals(oldPwd)){
			return "您输入的旧密码不正确!";
		}
		
		String userType=this.getUserType();
		UserVO user=(UserVO)bean.get("USERVO");

		// user_type becomes 1 only for an ACC_ADM user whose bean reports admin type 0; USER,
		// other ACC_ADM users and unknown types stay at 0.
		int user_type=0;
		if(userType.equals("USER")){
			user_type=0;
		}else if(userType.equals("ACC_ADM")){
			if(0==bean.getAccAdmType()){
				user_type=1;
			}else{
				user_type=0;
			}
		}
		
		// The encoded new password, and a pwdparam taken from the timestamp text before its first
		// space (the yyyy-MM-dd part), are set on the session's UserVO before validation runs.
		user.setUserPassword(encoder.encode(newPwd));
		String stmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		String oldStarttime = user.getPwdparam();
		user.setPwdparam(stmp.substring(0, stmp.indexOf(" ")).trim());
		PasswordSecurityLevelVO pwdLevel = PasswordSecurityLevelFinder
				.getPWDLV(user.getPwdlevelcode());
		String returnStr = verifyPassord(newPwd, pwdLevel, user);
		
		if(!returnStr.equals("success")){
			return returnStr;
		}
		try {
			// 根据情况更新相关的数据
			if(user_type==0) {
				SFServiceFacility.getIUserManage().updateUser(user);
			}else if (user_type==1){
			}else{
				return "success";
			}
			
			// 同步更新账套管理员密码
			if(user_type==1){
				String str = changeAccAdmPassword(newPwd, bean);
				if(str.equals("success")){
						IUserPasswordChecker upchecher = (IUserPasswordChecker) NCLocator.getInstance().lookup(IUserPasswordChecker.class.getName());
				}else{
					return str;
				}
			}
			
		} catch (Exception e) {
			// On any exception, the encoded old password and the previous pwdparam are put back on
			// the UserVO, and the message is returned.
			Logger.error(e.getMessage(), e);
			user.setUserPassword(encoder.encode(oldPwd));
			user.setPwdparam(oldStarttime);
			return "更新用户信息时出错"+e.getMessage();
		}
		return "success";
	};
	
/***
 * 获取用户的类型
 * @return
 */
	private String getUserType(){
		WebContext ctx=this.getWebContext();
		String invocationStr = CookieUtil.get(ctx.getRequest().getCookies(), "INVOCATION_KEY");
		// The cookie value is split on dollar signs with empty fields kept, and the tenth field is
		// taken as the user type.
		String[] infoStr = invocationStr.split("\\$", -1);
		String userType= infoStr[9];
		return userType;
	}
	
//修改账套管理员密码
private String changeAccAdmPassword(String pwd, LoginSessBean bean) {
	// Finds the account whose code equals the bean's account id, then the administrator in that
	// account whose code equals the bean's user code. It then saves the whole configuration with
	// that entry's password and start date changed. Each failed lookup or failed call returns a
	// message instead.
	ConfigParameter config = null;
	try {
		config = SFServiceFacility.getConfigService()
				.getAccountConfigPara();
	} catch (Exception e) {
		Logger.error(e.getMessage(), e);
		return "找不到配置文件！";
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
		return "找不到当前帐套！";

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
		return "找不到当前帐套管理员！";

	String password = pwd;
	// The password is stored as passed in, without the encoder applied to the UserVO password.
	adms[pos].setPassword(password);

	String stmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	adms[pos].setStarttime(stmp.substring(0, stmp.indexOf(" ")).trim());

	try {
		SFServiceFacility.getConfigService().saveAccountConfigPara(config);
	} catch (Exception e) {
		Logger.error(e.getMessage(), e);
		return "保存密码时出错，修改失败！";
	}

	return "success";
}

/**
 * 按用户的密码级别校验新密码
 */

private String verifyPassord(String sPassword, PasswordSecurityLevelVO pwdLevel,UserVO user) {
 // Returns success when the checker accepts the password; otherwise it returns the checker's
 // message, or a message for a missing user or an undefined level.
 if (user == null)
  return "找不到您的用户ID，请联系系统管理员！";
 if(pwdLevel == null)
  return "您的密码级别未定义，请联系管理员!";
 
 IUserPasswordChecker upchecher =null;
 upchecher = (IUserPasswordChecker)NCLocator.getInstance().lookup(IUserPasswordChecker.class.getName());
 try {
	upchecher.checkNewpassword(user.getPrimaryKey(),sPassword,pwdLevel);
} catch (BusinessException be) {
	return be.getMessage();
}
 return "success";
}

}
