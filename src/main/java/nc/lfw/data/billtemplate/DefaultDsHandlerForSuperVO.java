/*
 * Loads, pages and saves SuperVO records for a Dataset through the query and persistence services
 * that NCLocator returns on each call. A query builds a where-clause from a given condition or
 * from getCondition, using " 1=1 " when blank, fetches every matching VO of the class named by the
 * dataset's object metadata, and cuts out the current page in memory when a page size is set. The
 * last condition used is kept in a field so getRowCount counts rows for the same query. Adds,
 * deletes and updates go to the database as batch array calls, and formula loading queries by
 * field values and copies attributes from the first matching VO.
 */
package nc.lfw.data.billtemplate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.IUAPQueryBS;
import nc.itf.uap.IVOPersistence;
import nc.lfw.core.WebContext;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.Row;
import nc.lfw.data.handler.AbstractVOBasedDsHandler;
import nc.lfw.data.itf.IPagination;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;

public class DefaultDsHandlerForSuperVO extends AbstractVOBasedDsHandler implements IPagination {

	//存储查询条件。
	private String condition = null;
	@Override
	protected Object[] doQueryVos(Dataset ds, WebContext ctx) {
		return doQueryVOsWithCondition(ds,ctx,null);
	}

	/**
	 * 进行了通用处理之后，调用查询执行方法。根据传入的 cond参数值有特殊作用。
	 * 1。cond==null。标准查询操作。
	 * 2。否则，是在规定查询的条件为指定值下进行查询。这里就是DS联动操作执行查询所需要的东西了。
	 */
	private Object[] doQueryVOsWithCondition(Dataset ds, WebContext ctx,
			String cond) {
		String condition = null;
		// A non-null cond takes precedence over getCondition; an empty cond "" still becomes " 1=1
		// " below, so it matches all rows.
		if(cond != null){
			condition = cond; 
		}else{
			condition = getCondition(ds, ctx);
		}
		if (condition == null || condition.trim().equals("")) {
			condition = " 1=1 ";
		}
		this.condition = condition;
		try {
			int pageSize = ds.getPaginationInfo().getPageSize();
			// A page size of -1 returns every matching VO; any other value goes through in-memory
			// paging.
			if (pageSize == -1) {
				return queryNonePagination(ds,condition);
			}
			return queryWithPagination(ds,condition);
		} catch (BusinessException e) {
			Logger.error(e.getMessage(), e);
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","DefaultDsHandlerForSuperVO-000000"),
					e.getMessage(), e);
		} catch (ClassNotFoundException e) {
			Logger.error(e.getMessage(), e);
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","DefaultDsHandlerForSuperVO-000000"),
					e.getMessage(), e);
		}
	}
	/**
	 * DS增加了若干个VO，使用批量的方式新增到数据库
	 */
	@Override
	protected void doAddVos(Map<Row, Object> addVOMap, Dataset ds,
			WebContext ctx) {
		try {
			if(addVOMap.values() != null && addVOMap.values().size() > 0) {
				IVOPersistence persistence = getPersistence();
				// Keys are matched to VOs by array position: pks[i] is set on addedVOs[i], so the
				// VOs held in the map carry their new primary keys afterwards.
				SuperVO[] addedVOs = addVOMap.values().toArray(new SuperVO[addVOMap.size()]);
				String[] pks = persistence.insertVOArray(addedVOs);
				for(int i = 0;i<pks.length;i++){
					addedVOs[i].setPrimaryKey(pks[i]);
				}
			}
		} catch (BusinessException e) {
			throw new LfwRuntimeException(e);
		}
	}
	/**
	 * DS删掉若干个记录，使用批量的方式从数据库删除
	 */
	@Override
	protected void doDeleteVos(Map<Row, Object> deleteVOMap, Dataset ds,
			WebContext ctx) {
		try {
			if(deleteVOMap.values() != null && deleteVOMap.values().size() > 0) {
				IVOPersistence persistence = getPersistence();
				if(deleteVOMap.values() != null && deleteVOMap.values().size() > 0){
					persistence.deleteVOArray(deleteVOMap.values().toArray(new SuperVO[deleteVOMap.size()]));
				}
			}
		} catch (BusinessException e) {
			throw new LfwRuntimeException(e);
		}
	}

	@Override
	protected void doUpdateVos(Map<Row, Object> updateVOMap, Dataset ds,
			WebContext ctx) {
		try {
			if(updateVOMap.values() != null && updateVOMap.values().size() > 0) {
				IVOPersistence persistence = getPersistence();
				SuperVO[] updatedVOs = updateVOMap.values().toArray(new SuperVO[updateVOMap.size()]);
				persistence.updateVOArray(updatedVOs);
			}
		} catch (BusinessException e) {
			throw new LfwRuntimeException(e);
		}
	}

	/**
	 * Counts by loading every VO that matches the stored condition and taking the array length; a
	 * null result counts as 0.
	 */
	public int getRowCount(Dataset ds, WebContext ctx) {
		try {
			Object[] vos = queryAllVos(ds, condition);
			return vos == null ? 0 : vos.length;
		} catch (ClassNotFoundException e) {
			throw new LfwRuntimeException(e);
		} catch (BusinessException e) {
			throw new LfwRuntimeException(e);
		}
	}
	
	protected Object[] queryNonePagination(Dataset ds,String condition) throws ClassNotFoundException, BusinessException{
		return queryAllVos(ds,condition);
	}
	
	protected Object[] queryWithPagination(Dataset ds,String condition) throws ClassNotFoundException, BusinessException{
		int pageSize = ds.getPaginationInfo().getPageSize();
		int pageIndex = ds.getPaginationInfo().getPageIndex();
		CircularlyAccessibleValueObject[] vos = queryAllVos(ds,condition);
		if (vos == null)
			return null;
		List<CircularlyAccessibleValueObject> tempVoList = new ArrayList<CircularlyAccessibleValueObject>();
		// With pageSize 10 and pageIndex 2, indices 20 to 29 are copied; with only 25 VOs the page
		// holds 20 to 24, and a page past the end yields an empty array.
		for (int i = pageSize * pageIndex; i < vos.length && i < pageSize * (pageIndex + 1); i++) {
			tempVoList.add(vos[i]);
		}
		return tempVoList.toArray(new CircularlyAccessibleValueObject[0]);
	}
	/**
	 * 假定公式加载逻辑只返回一个VO的字段值。
	 */
	@Override
	protected Map<Field, Object> doDsLoadFormula(
			Map<Field, Object> parameterMap,
			Field[] loadFields,
			Dataset ds,
			WebContext ctx){
		// Returns null when the inputs are missing, and an empty map when no VO matches.
		if(parameterMap == null || loadFields == null || loadFields.length == 0)
			return null;
		//构造查询条件
		Field field = null;
		String condition = "";
		String fieldAttri = null;
		Iterator<Field> iter = parameterMap.keySet().iterator();
		while(iter.hasNext()){
			field = iter.next();
			//取field对应的vo的属性以上构造查询条件
			fieldAttri = field.getField();
			// A field without a VO attribute name, or with a null parameter value, adds nothing to
			// the clause.
			if(fieldAttri != null && !fieldAttri.equals("")){
				Object value = null;
				if((value = parameterMap.get(field)) != null){
					if(condition.length() > 0)
						condition = condition + " and ";
					// Each term compares the attribute to a quoted literal with single quotes
					// doubled, so code A1 and name it's give "code = 'A1' and name = 'it''s'".
					condition = condition + fieldAttri + " = '"+value.toString().replace("'", "''")+"'";
				}
			}
		}
		// This query is also paged when the dataset has a page size, and it replaces the stored
		// condition that getRowCount uses.
		Object[] vos = doQueryVOsWithCondition(ds, ctx, condition);
		Map<Field, Object> valueMap = new HashMap<Field, Object>();
		// Only the first returned VO is read; each load field's value is taken from the VO
		// attribute named by that field.
		if(vos != null && vos.length != 0 && vos[0] != null){
			Object value = null;
			for(int i=0;i<loadFields.length;i++){
				value = ((CircularlyAccessibleValueObject)vos[0]).getAttributeValue(loadFields[i].getField());
				valueMap.put(loadFields[i], value);
			}
		}
		return valueMap;
	}

	
	/**
	 * Looked up anew on each call; subclasses can override this and getPersistence to supply other
	 * services.
	 */
	protected IUAPQueryBS getQueryService() {
		IUAPQueryBS query = (IUAPQueryBS) NCLocator.getInstance().lookup(IUAPQueryBS.class.getName());
		return query;
	}
	
	protected IVOPersistence getPersistence(){
		IVOPersistence persistence = (IVOPersistence) NCLocator.getInstance().lookup(IVOPersistence.class.getName());
		return persistence;
	}
	
	@SuppressWarnings("unchecked")
	private CircularlyAccessibleValueObject[] queryAllVos(Dataset ds,String condition) throws ClassNotFoundException,
			BusinessException {
		IUAPQueryBS query = getQueryService();
		CircularlyAccessibleValueObject[] vos = null;
		// The dataset's object metadata must be a loadable class name, or ClassNotFoundException
		// is thrown, which the callers wrap in LfwRuntimeException.
		Class c = Class.forName(ds.getObjMeta());
		Collection con = query.retrieveByClause(c, condition);
		vos = (CircularlyAccessibleValueObject[]) con.toArray(new CircularlyAccessibleValueObject[0]);
		return vos;
	}
}
