/*
 * Reference processor that reuses the bill processor's delegator selection, defaulting to
 * DefaultRefDelegator, and adds a locate mode. When a dataset's request carries a non-empty
 * isLocate parameter, a where clause is built and stored on the dataset's request parameters
 * before the normal query runs. That clause matches the locate value against the listed columns
 * and can add key/value equality terms.
 */
package nc.lfw.config.processor;

import java.util.Iterator;

import nc.bs.logging.Logger;
import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.common.DatasetConstant;
import nc.lfw.config.delegator.DefaultRefDelegator;
import nc.lfw.config.delegator.DelegatorContext;
import nc.lfw.config.delegator.IDelegatorForAggVO;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.data.Dataset;
import nc.lfw.data.Parameter;
import nc.lfw.util.LfwClassUtil;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;

public class DefaultRefProcessor extends DefaultBillVOProcessor {

	@Override
	protected IDelegatorForAggVO createDelegatorForAggVO() {
		String delegatorClazz = this.getWebContext().getParameter(
				BillTemplateConst.DELEGATOR_CLAZZ);
		if (delegatorClazz == null) {
			delegatorClazz = (String) this.getWebContext().getWebSession()
					.getAttribute(BillTemplateConst.DELEGATOR_CLAZZ);
			
			if (delegatorClazz == null)
				delegatorClazz = DefaultRefDelegator.class.getName();
		}
		if (!isDelegatorClass(delegatorClazz))
			throw new IllegalArgumentException("Invalid delegator class: " + delegatorClazz);
		return (IDelegatorForAggVO) LfwClassUtil.newInstance(delegatorClazz);
	}
	protected CircularlyAccessibleValueObject[] doVOQuery() throws BusinessException{
		LfwRuntimeEnvironment.setProperty("DATASET_MAP", datasetMap);
		
		CircularlyAccessibleValueObject[] vos = null;

		Iterator it = datasetMap.keySet().iterator();
		// As in the parent, only the array from the last dataset iterated is returned.
		while(it.hasNext()){
			String key = (String)it.next();
			Dataset ds = datasetMap.get(key);
			
			String isLocate = ds.getReqParameters().getParameterValue("isLocate");
			if(isLocate != null && !isLocate.equals("")) {
				vos = locateData(ds);
			}else {
				vos = queryData(ds);
			}
		}
		return vos;
	}
	/**
	 * Both lookup failures are logged here and yield null instead of propagating.
	 */
	private CircularlyAccessibleValueObject[] queryData(Dataset ds){
		DelegatorContext.setCurrentDataset(ds);
		
		String bodyKey = this.getBodyKey(ds);
				String className = ds.getObjMeta();
		try {
			Class c = Class.forName(className);
			CircularlyAccessibleValueObject[] vos = this.getVoDelegator().queryData(c, bodyKey);
			return vos;
		} catch (ClassNotFoundException e) {
			Logger.error(e);
		} catch (BusinessException e) {
			Logger.error(e);
		}
		return null;
	}
	private CircularlyAccessibleValueObject[] locateData(Dataset ds){
		String locateValue = ds.getReqParameters().getParameterValue("locateValue");
		String colsId = ds.getReqParameters().getParameterValue("COLS_ID");
		// COLS_ID is a comma-separated column list; each column gets one LIKE term in createSql.
		String[] cols = colsId.split("\\,");
		
		String sqlcondition = createSql(locateValue, cols);
		
		Parameter param = ds.getReqParameters().getParameter(DatasetConstant.QUERY_PARAM_KEYS);
		if(param != null) {
			StringBuffer buf = new StringBuffer();
			String[] keys = param.getValue().split(",");
			Parameter valueParam = ds.getReqParameters().getParameter(DatasetConstant.QUERY_PARAM_VALUES);
			if(valueParam != null) {
				String[] values = valueParam.getValue().split(",");
				// Keys and values are paired by position up to the shorter list; for keys 'a,b'
				// and values '1' this appends " and a='1'". A key that fails isSafeIdentifier
				// abandons the whole locate and returns null without querying.
				for(int j=0;j<keys.length&&j<values.length;j++){
					if(!isSafeIdentifier(keys[j]))
						return null;
					buf.append(" and ").append(keys[j]).append("='").append(escapeSql(values[j])).append("'");
				}
			}
			sqlcondition = sqlcondition + buf.toString();
		}
		
		// The combined condition is stored as the normal query condition request parameter, then
		// the plain query runs.
		ds.getReqParameters().addParameter(new Parameter(DatasetConstant.NORMAL_QUERY_CONDITiON, sqlcondition));
		return queryData(ds);
	}
	private String createSql(String locateValue,String[] cols){
		StringBuffer queryWhere=new StringBuffer();
		queryWhere.append("  ("); 
		// Example: value 'ab' and columns code,name yield "  (code like '%ab%'  OR name like
		// '%ab%' ) ".
		for (int i = 0; i < cols.length; i++) {
			queryWhere.append(cols[i]+" like '%"+escapeSql(locateValue)+"%' ");
			if(i!=cols.length-1){
				queryWhere.append(" OR ");
			}
		}
		queryWhere.append(") ");
		return queryWhere.toString();
	}
	//转义单引号，防止拼接的查询条件被篡改
	private String escapeSql(String value){
		if(value == null)
			return null;
		// Example: O'Neil becomes O''Neil; null stays null.
		return value.replace("'", "''");
	}
	//字段名只允许字母、数字、下划线和点
	private boolean isSafeIdentifier(String name){
		// Surrounding whitespace is allowed, and the first character cannot be a digit or a dot.
		// For example ' h.code ' passes, while '1a', 'a;b' and null fail.
		return name != null && name.matches("\\s*[A-Za-z_][A-Za-z0-9_.]*\\s*");
	}
}
