/* Stand-in for the ERP platform: the work item an action runs on (a row of pub_workflownote, or the one it opens). */
package nc.vo.pub.pf;

import java.io.Serializable;

public class WorkflowTask implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 4: send the bill back. */
	public static final int TYPE_BACKWARD = 4;

	private String workitemPK;
	private String billID;
	private String billNO;
	private String billType;
	private int taskType;
	private boolean backToFirstActivity;

	public void setWorkitemPK(String workitemPK) {
		this.workitemPK = workitemPK;
	}

	public String getBillID() {
		return billID;
	}

	public void setBillID(String billID) {
		this.billID = billID;
	}

	public String getBillNO() {
		return billNO;
	}

	public void setBillNO(String billNO) {
		this.billNO = billNO;
	}

	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public void setBackToFirstActivity(boolean backToFirstActivity) {
		this.backToFirstActivity = backToFirstActivity;
	}
}
