/* Stand-in for the ERP platform: the work item an action opens or runs on. */
package nc.itf.uap.pf;

import java.util.HashMap;

import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.pf.PfUtilWorkFlowVO;

public interface IWorkflowMachine {

	/** What submitting the bill would open (its approvers to choose from), or null when it opens nothing. */
	PfUtilWorkFlowVO checkWorkitemOnSave(String actionName, String billType, String currentDate,
			AggregatedValueObject billVo, HashMap params) throws BusinessException;

	/** The current user's open work item on the bill, or null. */
	PfUtilWorkFlowVO checkWorkFlow(String actionName, String billType, String currentDate,
			AggregatedValueObject billVo, HashMap params) throws BusinessException;
}
