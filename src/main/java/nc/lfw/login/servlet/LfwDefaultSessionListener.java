/*
 * Logs a user out of the platform when their HTTP session is destroyed, using the login bean
 * stored under "LOGIN_SESSION_BEAN". Subclasses supply the system id that goes on the invocation
 * context before the logout call.
 */
package nc.lfw.login.servlet;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.vo.sm.login.LoginSessBean;

public abstract class LfwDefaultSessionListener implements HttpSessionListener {

	@Override
	public void sessionCreated(HttpSessionEvent reqEvent) {
		
	}

	@Override
	public void sessionDestroyed(HttpSessionEvent reqEvent) {
		HttpSession session = reqEvent.getSession();
		LoginSessBean bean = (LoginSessBean) session.getAttribute("LOGIN_SESSION_BEAN");
		if(bean != null){
			// The system id and the bean's data source are put on the shared invocation context
			// before the logout service is called below.
			InvocationInfoProxy.getInstance().setSysid((byte) getSysid());
			String sid = bean.getSID();
			String dsname = bean.getDataSourceName();
			String userId = bean.getUserId();
			InvocationInfoProxy.getInstance().setUserDataSource(dsname);
			try {
				// A session carrying an "iskick" attribute is only logged and not logged out
				// again. Any exception from the logout service is logged and swallowed, so session
				// teardown goes on.
				if(session.getAttribute("iskick") == null){
					Logger.debug("session失效注销用户：dsname:"+dsname+",userid:"+userId+",sid:"+sid);
					SFServiceFacility.getSMVerifyService().userLogout(dsname, userId, sid);	
				}else{
					Logger.debug("被踢出用户:"+dsname+":"+dsname+",userid:"+userId+",sid:"+sid);
				}
			} catch (Exception e) {
				Logger.error(e);
			}		
		}
	}
	
	public abstract int getSysid();

}
