/* Stand-in for the ERP platform: a message receiver (a user, or a role). */
package nc.vo.pub.msg;

import java.io.Serializable;

public class UserNameObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String userCode;
	private String userPK;
	private boolean role;

	public UserNameObject(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserPK() {
		return userPK;
	}

	public void setUserPK(String userPK) {
		this.userPK = userPK;
	}

	public void setRole(boolean role) {
		this.role = role;
	}
}
