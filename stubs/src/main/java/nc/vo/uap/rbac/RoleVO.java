/* Stand-in for the ERP platform: a role (table sm_role). */
package nc.vo.uap.rbac;

import nc.vo.pub.SuperVO;

public class RoleVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String pk_role;
	private String role_code;
	private String role_name;
	private String pk_corp;

	public String getTableName() {
		return "sm_role";
	}

	public String getPKFieldName() {
		return "pk_role";
	}

	public String getRoleCode() {
		return role_code;
	}

	public String getRoleName() {
		return role_name;
	}

	public String getPk_corp() {
		return pk_corp;
	}
}
