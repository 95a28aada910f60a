/* Stand-in for the ERP platform: a user's use of a licensed module. */
package nc.vo.sm.user;

import java.io.Serializable;

public class UserPowerVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String funCode;
	private int funProperty;
	private String userId;

	public String getFunCode() {
		return funCode;
	}

	public void setFunCode(String funCode) {
		this.funCode = funCode;
	}

	public int getFunProperty() {
		return funProperty;
	}

	public void setFunProperty(int funProperty) {
		this.funProperty = funProperty;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
