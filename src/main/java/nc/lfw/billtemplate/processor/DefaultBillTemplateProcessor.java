/*
 * Runs each request inside the remote process component's pre and post steps and supplies the
 * default business hooks. The delegator class comes from a request parameter, then the session,
 * then DefaultBusinessDelegator, and is checked to be an IBusinessDelegator before it is
 * instantiated. Queries go to the head or body delegator call depending on the dataset, and loads
 * fetch body data with no condition. Reference edit formulas are resolved either through metadata
 * or a reference model, and results are kept for about 30 seconds under a key built from the
 * request.
 */
package nc.lfw.billtemplate.processor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.component.RemoteProcessComponetFactory;
import nc.bs.logging.Logger;
import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.billtemplate.delegator.IBusinessDelegator;
import nc.lfw.billtemplate.delegator.deft.DefaultBusinessDelegator;
import nc.lfw.billtemplate.util.BillTemplateProcessorHelper;
import nc.lfw.common.DatasetConstant;
import nc.lfw.core.LfwCacheManager;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.exception.LfwInteractionException;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.PaginationInfo;
import nc.lfw.data.Parameter;
import nc.lfw.reference.util.LfwRefUtil;
import nc.lfw.util.LfwClassUtil;
import nc.md.data.access.DASFacade;
import nc.md.data.access.NCObject;
import nc.md.model.IBusinessEntity;
import nc.ui.bd.ref.AbstractRefModel;
import nc.vo.cache.ICache;
import nc.vo.pub.BusinessException;

public class DefaultBillTemplateProcessor extends AbstractBillTemplateProcessor {

	/**
	 * Shared by all instances and threads as a concurrent map. It records when each cache
	 * entry was stored, so entries can be dropped after 30 seconds.
	 */
	private static Map<String, Long> key_catheStartTime = new ConcurrentHashMap<String, Long>();

	@Override
	public String[] doProcess() {
		RemoteProcessComponetFactory factory = (RemoteProcessComponetFactory) NCLocator.getInstance().lookup("RemoteProcessComponetFactory");
		
		// err is set before rethrowing so the finally block can pick postErrorProcess over
		// postProcess; the thread-scope cleanup runs in both cases.
		Throwable err = null;
		factory.preProcess();
		try{
			return super.doProcess();
		}catch(Throwable e){
			err = e;
			if (e instanceof LfwInteractionException) {
				throw (LfwInteractionException) e;
			}
			if (e instanceof LfwRuntimeException) {
				throw (LfwRuntimeException) e;
			}
			Logger.error(e.getMessage(), e);
			// The new exception carries only the message text; the full trace is in the log entry
			// just above.
			throw new LfwRuntimeException("not know exception," + e.getMessage());
		}finally{
			if(err != null)
				factory.postErrorProcess(err);
			else
				factory.postProcess();
			factory.clearThreadScopePostProcess();
		}
	}


	@Override
	protected IBusinessDelegator createBusiDelegator() {
		String delegatorClazz = getWebContext().getParameter(BillTemplateConst.DELEGATOR_CLAZZ);
		if (delegatorClazz == null) {
			delegatorClazz = (String) getWebContext().getWebSession().getAttribute(BillTemplateConst.DELEGATOR_CLAZZ);
			if (delegatorClazz == null)
				delegatorClazz = DefaultBusinessDelegator.class.getName();
		}
		// The class is checked before LfwClassUtil creates it, so a name from the request or
		// session that does not implement IBusinessDelegator fails with a runtime error instead of
		// being instantiated.
		checkDelegatorClass(delegatorClazz);
		return (IBusinessDelegator) LfwClassUtil.newInstance(delegatorClazz);
	}

	private static void checkDelegatorClass(String className) {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null)
			loader = DefaultBillTemplateProcessor.class.getClassLoader();
		Class<?> clazz;
		try {
			// Loading with initialize=false means the static initializers of the named class do
			// not run during the check; the context loader is preferred, falling back to this
			// class's loader.
			clazz = Class.forName(className, false, loader);
		} catch (ClassNotFoundException e) {
			throw new LfwRuntimeException(e);
		}
		if (!IBusinessDelegator.class.isAssignableFrom(clazz))
			throw new LfwRuntimeException("not a business delegator class: " + className);
	}

	@Override
	protected NCObject[] doBillQuery(IBusinessEntity entity) throws BusinessException {
		NCObject[] vos = null;
		Dataset ds = getDatasetByEntity(entity);
		LfwRuntimeEnvironment.setProperty("DATASET_MAP", datasetMap);
		// Datasets without a user object are heads; body queries also pass the body key taken from
		// the dataset's request parameters.
		boolean isHeadVO = ds.getUserObject() == null;
		String billType = getWebContext().getRequest().getParameter("nodekey");
		if (isHeadVO)
			vos = doBillQueryHead(entity, ds, billType);
		else {
			String condition = BillTemplateProcessorHelper.getCondition(ds);
			String bodyKey = getBodyKey(ds);
			vos = billHandler.queryBodyAllData(entity, billType, bodyKey, condition, ds.getPaginationInfo());
		}
		return vos;
	}

	protected NCObject[] doBillQueryHead(IBusinessEntity entity, Dataset ds, String billType) throws BusinessException {
		String condition = BillTemplateProcessorHelper.getCondition(ds);
		NCObject[] vos = this.billHandler.queryHeadAllData(entity, billType, condition, ds.getPaginationInfo());
		return vos;
	}

	@Override
	public NCObject[] doBillSave(NCObject[] currVOs) throws BusinessException {
		// Nothing to save returns null without calling the delegator.
		if (currVOs == null || currVOs.length == 0)
			return null;
		Object obj = this.billHandler.save(currVOs,null);
		return (NCObject[]) obj;
	}

	@Override
	public String[] doProcessRefEditFormula() {
		String metaPath = getWebContext().getParameter("metaPaths");
		String pkValue = getWebContext().getParameter("pkValue");
		String dsId = getWebContext().getParameter("dsId");

		// 查询缓存
		ICache cache = LfwCacheManager.getSoftCache("lfw");
		String sourceField = getWebContext().getParameter("sourceField");
		// The key includes the account code, so different accounts never share entries. dsId and
		// sourceField are also part of the key.
		String cacheKey = "LfwRefEditFormula"+"_"+metaPath+"_"+pkValue+"_"+LfwRuntimeEnvironment.getAccountCode()+"_"+dsId+"_"+sourceField;
		// 判断上次的结果是否超过30S
		for(Map.Entry<String, Long> entry : key_catheStartTime.entrySet()){
			// Each call sweeps every recorded key and drops those older than 30 000 ms from both
			// the cache and the timestamp map, so an entry stored at t=0 is still served at t=29 s
			// but recomputed at t=31 s.
			if((System.currentTimeMillis()-entry.getValue())>30*1000){
				cache.remove(entry.getKey());
				key_catheStartTime.remove(entry.getKey());
			}
		}
		// 已查询过
		if (cache.get(cacheKey) != null)
			return (String[]) cache.get(cacheKey);

		String[] metaPathsArr = metaPath.split(";");
		Dataset ds = getWebContext().getPageMeta().getViewModel().getDataset(dsId);
		// The field just before sourceField in the field set holds the reference settings, so
		// sourceField at index 5 reads mdPath and refMode from field 4.
		int index = ds.getFieldSet().nameToIndex(sourceField);
		Field sourceF = ds.getFieldSet().getField(index - 1);
		String refObjMeta = sourceF.getPropertyValueByName("mdPath");
		String customized = sourceF.getPropertyValueByName("customized");

		// 每个属性值占一行
		List<String> valueList = new ArrayList<String>();
		// 业务类字段 走元数据接口查询
		if (refObjMeta != null && (customized == null || !customized.equals("true"))) {
			// Groups are separated by ';' and attributes within a group by ','; "a,b;c" makes two
			// metadata calls and yields three values.
			for (int i = 0; i < metaPathsArr.length; i++) {
				String[] metaPaths = metaPathsArr[i].split(",");
				Map<String, Object> map = DASFacade.getAttributeValues(refObjMeta, pkValue, metaPaths);
				for (int j = 0; j < metaPaths.length; j++) {
					Object obj = null;
					obj = map.get(metaPaths[j]);
					// A missing value becomes the marker "$NULL$" so each position still matches
					// its requested attribute.
					if (obj != null)
						valueList.add(obj.toString());
					else
						valueList.add("$NULL$");
				}
			}
		} else {
			// 参照类字段 调用ref接口查询
			boolean returnCode = sourceF.getPropertyValueByName("REF_RETURN_CODE").equals("1");
			String refMode = sourceF.getPropertyValueByName("refMode");
			AbstractRefModel rm = LfwRefUtil.getRefModel(refMode);
			// Without a reference model the method returns null and nothing is cached.
			if (rm == null)
				return null;
			Vector v = rm.matchPkData(pkValue);
			// When no row matches the key, an empty array is cached and returned.
			if (v.size() > 0) {
				List<String> fieldList = new ArrayList<String>();
				String[] sf = rm.getShowFields();
				for (int i = 0; i < sf.length; i++) {
					fieldList.add(sf[i]);
				}
				String[] hf = rm.getHiddenFieldCode();
				if (hf != null)
					for (int i = 0; i < hf.length; i++) {
						fieldList.add(hf[i]);
					}
				// The column index is the position of the code or name field among the show fields
				// followed by the hidden fields, read from the first matched row; REF_RETURN_CODE
				// set to "1" picks the code field.
				int idx = fieldList.indexOf(returnCode ? rm.getRefCodeField() : rm.getRefNameField());
				Object obj = ((Vector) v.get(0)).get(idx);
				if (obj != null)
					valueList.add(obj.toString());
				else
					valueList.add("$NULL$");
			}
		}
		cache.put(cacheKey, valueList.toArray(new String[valueList.size()]));
		key_catheStartTime.put(cacheKey, System.currentTimeMillis());
		return (String[]) cache.get(cacheKey);
	}
	
	public String[] doProcessLoadByPk() {
		return null;
	}

	protected String getBodyKey(Dataset ds) {
		// The body key is the dataset's query-parameter value, or null when that parameter is
		// absent.
		Parameter param = ds.getReqParameters().getParameter(DatasetConstant.QUERY_PARAM_VALUES);
		if (param == null)
			return null;
		return param.getValue();
	}

	@Override
	protected NCObject[] doBillLoad(IBusinessEntity entity) throws BusinessException {
		Dataset ds = getDatasetByEntity(entity);
		PaginationInfo pInfo = null;
		if (ds != null) {
			pInfo = ds.getPaginationInfo();
		}
		String billType = getWebContext().getRequest().getParameter("nodekey");
		// Loading always asks for body data with no body key and an empty condition; pagination
		// comes from the entity's dataset when one is found.
		NCObject[] objs = billHandler.queryBodyAllData(entity, billType, null, "", pInfo);
		return objs;
	}

}
