/* Stand-in for the ERP platform: a server's state, the sessions logged in to it (keyed by session id). */
package nc.vo.pub.services;

import java.io.Serializable;
import java.util.Map;

import nc.vo.sm.login.LoginSessBean;

public class ServerEnvironment implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, LoginSessBean> loginUsers;

	public ServerEnvironment(Map<String, LoginSessBean> loginUsers) {
		this.loginUsers = loginUsers;
	}

	public Map<String, LoginSessBean> getLoginUsers() {
		return loginUsers;
	}
}
