/* Stand-in for the ERP platform: runs a bill's actions and hands out received messages. */
package nc.itf.uap.pf;

import java.util.HashMap;

import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.msg.MessageDateTimeVO;
import nc.vo.pub.pf.PfUtilWorkFlowVO;

public interface IplatFormEntry {

	/** Runs SAVE (submit), WRITE/EDIT (store), APPROVE, UNAPPROVE or DELETE on the bill; returns the bill. */
	Object processAction(String actionName, String billType, String currentDate, PfUtilWorkFlowVO workflow,
			AggregatedValueObject billVo, Object userObj, HashMap params) throws BusinessException;

	/** Keys of filters: -1 bulletins, 0 alarms, 1 work items. */
	MessageDateTimeVO getFilteredReceivedMsgs(String pkUser, String pkCorp, HashMap filters) throws BusinessException;
}
