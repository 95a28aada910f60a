/* Stand-in for the ERP platform: a work item and the activities whose participants may be chosen. */
package nc.vo.pub.pf;

import java.io.Serializable;
import java.util.Vector;

public class WorkflowTaskInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private WorkflowTask task = new WorkflowTask();
	private Vector<AssignableInfo> assignableInfos = new Vector<AssignableInfo>();

	public WorkflowTask getTask() {
		return task;
	}

	public Vector<AssignableInfo> getAssignableInfos() {
		return assignableInfos;
	}
}
