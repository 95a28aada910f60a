/* Stand-in for the ERP platform: a user or a role as a participant (type 1 user, 2 role). */
package nc.vo.uap.pf;

import java.io.Serializable;

import nc.vo.sm.UserVO;
import nc.vo.uap.rbac.RoleVO;

public class OrganizeUnit implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int USER = 1;
	public static final int ROLE = 2;

	private String pk;
	private String code;
	private String name;
	private String pkCorp;
	private int orgUnitType;

	public static OrganizeUnit[] fromUserVOs(UserVO[] users) {
		if (users == null)
			return null;
		OrganizeUnit[] ous = new OrganizeUnit[users.length];
		for (int i = 0; i < users.length; i++) {
			ous[i] = new OrganizeUnit();
			ous[i].setPk(users[i].getPrimaryKey());
			ous[i].setCode(users[i].getUserCode());
			ous[i].setName(users[i].getUserName());
			ous[i].setPkCorp(users[i].getCorpId());
			ous[i].setOrgUnitType(USER);
		}
		return ous;
	}

	public static OrganizeUnit[] fromRoleVOs(RoleVO[] roles) {
		if (roles == null)
			return null;
		OrganizeUnit[] ous = new OrganizeUnit[roles.length];
		for (int i = 0; i < roles.length; i++) {
			ous[i] = new OrganizeUnit();
			ous[i].setPk(roles[i].getPrimaryKey());
			ous[i].setCode(roles[i].getRoleCode());
			ous[i].setName(roles[i].getRoleName());
			ous[i].setPkCorp(roles[i].getPk_corp());
			ous[i].setOrgUnitType(ROLE);
		}
		return ous;
	}

	public String getPk() {
		return pk;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPkCorp() {
		return pkCorp;
	}

	public void setPkCorp(String pkCorp) {
		this.pkCorp = pkCorp;
	}

	public int getOrgUnitType() {
		return orgUnitType;
	}

	public void setOrgUnitType(int orgUnitType) {
		this.orgUnitType = orgUnitType;
	}
}
