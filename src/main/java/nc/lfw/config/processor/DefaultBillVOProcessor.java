/*
 * Default bill processor. It picks the delegator class from the request, then the session, then a
 * built-in default, and uses that delegator both to query every dataset and to save aggregated
 * VOs.
 */
package nc.lfw.config.processor;

import java.util.Iterator;

import nc.bs.logging.Logger;
import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.common.DatasetConstant;
import nc.lfw.config.delegator.DefaultDelegatorForAggVO;
import nc.lfw.config.delegator.DelegatorContext;
import nc.lfw.config.delegator.IAggvoConvertor;
import nc.lfw.config.delegator.IDelegatorForAggVO;
import nc.lfw.config.vo.LfwContainerVO;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.data.Dataset;
import nc.lfw.data.Parameter;
import nc.lfw.util.LfwClassUtil;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;

public class DefaultBillVOProcessor extends AbstractVOBasedProcessor{
	@Override
	protected IDelegatorForAggVO createDelegatorForAggVO() {

		// Example: with no request parameter and no session attribute, the name falls back to
		// DefaultDelegatorForAggVO. Any name that fails isDelegatorClass raises
		// IllegalArgumentException before instantiation.
		String delegatorClazz = this.getWebContext().getParameter(BillTemplateConst.DELEGATOR_CLAZZ);
		if(delegatorClazz == null){
			delegatorClazz = (String)getWebContext().getWebSession().getAttribute(BillTemplateConst.DELEGATOR_CLAZZ);
			if(delegatorClazz == null)
				delegatorClazz = DefaultDelegatorForAggVO.class.getName();
		}
		if(!isDelegatorClass(delegatorClazz))
			throw new IllegalArgumentException("Invalid delegator class: " + delegatorClazz);
		return (IDelegatorForAggVO)LfwClassUtil.newInstance(delegatorClazz);
	}
	
	protected boolean isDelegatorClass(String name){
		try {
			// The class is loaded without initialization through the context class loader; a class
			// that cannot be found is logged and reported as false.
			Class c = Class.forName(name.trim(), false, Thread.currentThread().getContextClassLoader());
			return IDelegatorForAggVO.class.isAssignableFrom(c);
		} catch (ClassNotFoundException e) {
			Logger.error(e);
			return false;
		}
	}
	
	protected CircularlyAccessibleValueObject[] doVOQuery() throws BusinessException{
		LfwRuntimeEnvironment.setProperty("DATASET_MAP", datasetMap);
		
		CircularlyAccessibleValueObject[] vos = null;

		// Each dataset becomes the current one in turn and is queried with its body key, but only
		// the array from the last dataset iterated is returned. A dataset whose class is missing
		// is logged and keeps the previous array.
		Iterator it = datasetMap.keySet().iterator();
		while(it.hasNext()){
			String key = (String)it.next();
			Dataset ds = datasetMap.get(key);
			DelegatorContext.setCurrentDataset(ds);
			
			String bodyKey = this.getBodyKey(ds);
			
			String className = ds.getObjMeta();
			try {
				Class c = Class.forName(className);
				vos = this.getVoDelegator().queryData(c, bodyKey);
			} catch (ClassNotFoundException e) {
				Logger.error(e);
			}
		}
	
		return vos;
	}

	protected String getBodyKey(Dataset ds){
		// The body key is the value of the query-values request parameter, or null when the
		// dataset has none.
		Parameter param = ds.getReqParameters().getParameter(DatasetConstant.QUERY_PARAM_VALUES);
		if(param==null)
			return null;
		else
			return param.getValue();
	}
	
	@Override
	protected AggregatedValueObject[] doVOSave(
			AggregatedValueObject[] aggVOs, LfwContainerVO[] containerVOs)
			throws BusinessException {
		// An empty or null input returns null without calling the delegator.
		if(aggVOs == null || aggVOs.length == 0)
			return null;
		AggregatedValueObject[] saveVos=voDelegator.save(aggVOs, containerVOs);
		
		return saveVos;
	}

	@Override
	protected IAggvoConvertor getAggVOConvertor() {
		// The convertor comes from the delegator, so it matches whichever delegator class was
		// selected.
		return this.getVoDelegator().getAggvoConvertor();
	}

}
