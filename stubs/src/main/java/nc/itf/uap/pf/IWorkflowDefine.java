/* Stand-in for the ERP platform: the flow definitions of bill types (table pub_flowdef). */
package nc.itf.uap.pf;

import java.util.HashMap;

import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;

public interface IWorkflowDefine {

	boolean hasFlowDefinition(String actionName, String billType, AggregatedValueObject billVo, HashMap params)
			throws BusinessException;
}
