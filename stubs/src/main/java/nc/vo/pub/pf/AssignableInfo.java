/* Stand-in for the ERP platform: an activity whose participants the sender may choose. */
package nc.vo.pub.pf;

import java.io.Serializable;
import java.util.Vector;

import nc.vo.uap.pf.OrganizeUnit;

public class AssignableInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String activityDefId;
	private String desc;
	private Vector<String> operatorPKs = new Vector<String>();
	private Vector<OrganizeUnit> ouUsers = new Vector<OrganizeUnit>();
	private Vector<String> assignedOperatorPKs = new Vector<String>();
	private Vector<OrganizeUnit> ouAssignedUsers = new Vector<OrganizeUnit>();

	public String getActivityDefId() {
		return activityDefId;
	}

	public void setActivityDefId(String activityDefId) {
		this.activityDefId = activityDefId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/** The candidates, paired by position with getOuUsers(). */
	public Vector<String> getOperatorPKs() {
		return operatorPKs;
	}

	public Vector<OrganizeUnit> getOuUsers() {
		return ouUsers;
	}

	public Vector<String> getAssignedOperatorPKs() {
		return assignedOperatorPKs;
	}

	public Vector<OrganizeUnit> getOuAssignedUsers() {
		return ouAssignedUsers;
	}
}
