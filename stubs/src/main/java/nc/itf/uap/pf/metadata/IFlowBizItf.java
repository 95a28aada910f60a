/* Stand-in for the ERP platform: a bill's workflow fields. An entity maps each to one of its attributes under the
 * lower-case property name (billid, billno, billmaker, approver, approvestatus, approvedate, approvenote).
 * Approve status: 8 free, 3 submitted, 2 going on, 1 approved, 0 refused. */
package nc.itf.uap.pf.metadata;

import nc.vo.pub.lang.UFDate;

public interface IFlowBizItf {

	String getBillId();

	String getBillNo();

	String getBillMaker();

	void setBillMaker(String billMaker);

	String getApprover();

	void setApprover(String approver);

	void setApproveDate(UFDate approveDate);

	void setApproveNote(String approveNote);

	Integer getApproveStatus();

	void setApproveStatus(Integer approveStatus);
}
