/* Stand-in for the ERP platform: maps UserVO to table sm_user. */
package nc.vo.uap.rbac;

import nc.jdbc.framework.mapping.IMappingMeta;

public class UserVoMappingMeta implements IMappingMeta {

	private static final long serialVersionUID = 1L;

	private static final String[] ATTRS = { "cuserid", "user_code", "user_name", "user_password", "pk_corp",
			"pwdlevelcode", "pwdparam", "locked_tag" };

	public String[] getAttributes() {
		return ATTRS;
	}

	public String[] getColumns() {
		return ATTRS;
	}

	public String getPrimaryKey() {
		return "cuserid";
	}

	public String getTableName() {
		return "sm_user";
	}
}
