/* Stand-in for the ERP platform: a project type (table bd_jobtype; jobclclass is the code rule of its projects). */
package nc.vo.bd.b36;

import nc.vo.pub.SuperVO;

public class JobtypeVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String pk_jobtype;
	private String jobtypecode;
	private String jobtypename;
	private String jobclclass;

	public String getTableName() {
		return "bd_jobtype";
	}

	public String getPKFieldName() {
		return "pk_jobtype";
	}

	public String getJobclclass() {
		return jobclclass;
	}
}
