/* Stand-in for the ERP platform: a person (table bd_psndoc; cuserid links the user it belongs to). */
package nc.vo.bd.b06;

import nc.vo.pub.SuperVO;

public class PsndocVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String pk_psndoc;
	private String psncode;
	private String psnname;
	private String pk_deptdoc;
	private String pk_corp;
	private String cuserid;

	public String getTableName() {
		return "bd_psndoc";
	}

	public String getPKFieldName() {
		return "pk_psndoc";
	}

	public String getPsncode() {
		return psncode;
	}

	public String getPsnname() {
		return psnname;
	}

	public String getPk_deptdoc() {
		return pk_deptdoc;
	}
}
