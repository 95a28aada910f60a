/* Stand-in for the ERP platform: a department (table bd_deptdoc; pk_psndoc is its principal). */
package nc.vo.bd.b04;

import nc.vo.pub.SuperVO;

public class DeptdocVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String pk_deptdoc;
	private String deptcode;
	private String deptname;
	private String pk_corp;
	private String pk_fathedept;
	private String pk_psndoc;

	public String getTableName() {
		return "bd_deptdoc";
	}

	public String getPKFieldName() {
		return "pk_deptdoc";
	}

	public String getPk_deptdoc() {
		return pk_deptdoc;
	}

	public String getDeptcode() {
		return deptcode;
	}

	public String getDeptname() {
		return deptname;
	}
}
