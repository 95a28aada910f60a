/* Stand-in for the ERP platform: whose power is asked for, where, and on which resource. */
package nc.vo.uap.rbac.power;

import java.io.Serializable;

/**
 * Carries the user, corp and org keys, org type code and resource id of one power query as
 * serializable fields.
 */
public class UserPowerQueryVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userPK;
	private String corpPK;
	private String orgPK;
	private int orgTypeCode;
	private int resouceId;

	public String getUserPK() {
		return userPK;
	}

	public void setUserPK(String userPK) {
		this.userPK = userPK;
	}

	public String getCorpPK() {
		return corpPK;
	}

	public void setCorpPK(String corpPK) {
		this.corpPK = corpPK;
	}

	public void setOrgPK(String orgPK) {
		this.orgPK = orgPK;
	}

	public void setOrgTypeCode(int orgTypeCode) {
		this.orgTypeCode = orgTypeCode;
	}

	public int getResouceId() {
		return resouceId;
	}

	public void setResouceId(int resouceId) {
		this.resouceId = resouceId;
	}
}
