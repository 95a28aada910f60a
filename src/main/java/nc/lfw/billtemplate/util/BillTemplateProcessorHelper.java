/*
 * Static helpers for bill template pages. They look up a bill type row by its code, build the
 * query condition string for a dataset, and map reference write fields to the referenced dataset's
 * read fields. getCondition picks its source through isFromQueryModel: it takes the prepared
 * condition from the request parameters when the query-template marker is present, and otherwise
 * assembles one in createConditonByDs. Services come from NCLocator, so no state is held here.
 */
package nc.lfw.billtemplate.util;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.IUAPQueryBS;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.BeanProcessor;
import nc.lfw.common.DatasetConstant;
import nc.lfw.core.WebContext;
import nc.lfw.data.Dataset;
import nc.lfw.data.FieldRelation;
import nc.lfw.data.MatchField;
import nc.lfw.data.Parameter;
import nc.lfw.data.ParameterSet;
import nc.lfw.data.itf.IModuleObjectPool;
import nc.vo.pub.BusinessException;
import nc.vo.pub.billtype.BilltypeVO;

public final class BillTemplateProcessorHelper {

	/**
	 * 按单据类型编码查询单据类型，查询失败时返回null
	 */
	public static BilltypeVO getBillTypeVo(String billtype) {
		IUAPQueryBS query = (IUAPQueryBS)NCLocator.getInstance().lookup(IUAPQueryBS.class.getName());
		
		String sql = "select * from bd_billtype" + " where pk_billtypecode=?";

		SQLParameter param = new SQLParameter();
		// The code is bound as a parameter, not concatenated into the SQL.
		param.addParam(billtype);
		try {
			// A BusinessException is logged and turned into null, so callers must check for null.
			BilltypeVO billType = (BilltypeVO) query.executeQuery(sql, param, new BeanProcessor(BilltypeVO.class));
			return billType;
		} catch (BusinessException e) {
			Logger.error(e);
			return null;
		}
	}
	
	/**
	 * 创建单据配置信息
	 * @param ctx
	 * @return
	 */
	public static BillConfInfo getBillConfInfo(WebContext ctx){
		// The context is not read; each call returns a new, default BillConfInfo.
		BillConfInfo billConfInfo = new BillConfInfo();
		return billConfInfo;
	}
	/**
	 * 返回当前查询的查询条件串
	 * @return
	 */
	public static String getCondition(Dataset ds){
		String condition =null;
		if(isFromQueryModel(ds)){
			Parameter param = ds.getReqParameters().getParameter(DatasetConstant.QUERY_TEMPLATE_CONDITION);
			if(param !=null)
				condition = param.getValue();
		}else
			condition = createConditonByDs(ds);
		
		// Callers never receive null, even when the query-template condition parameter is absent.
		if(condition ==null)
			condition = "";
		return condition;
	}

	/**
	 * 返回参照的取数字段的数据库字段名，即用参照的字段设置构造成的相反的页面数据集的
	 * 字段设置关系
	 * @param ds
	 * @param refDsId
	 * @param writeFields
	 * @return
	 */
	public static String[] getReadField(Dataset ds,String refDsId,String[] writeFields){
		FieldRelation[] fieldRelations = ds.getFieldRelations();
		if(fieldRelations ==null ||  fieldRelations.length == 0)
			return null;
		
		// Slots line up with writeFields by index; a write field with no matching MatchField keeps
		// null.
		String[] readFields = new String[writeFields.length];
		IModuleObjectPool moduleObjectPool = (IModuleObjectPool) NCLocator.getInstance().lookup(IModuleObjectPool.class.getName());
		Dataset refDs = moduleObjectPool.getDataset(refDsId);
		for (FieldRelation relation : fieldRelations) {
			if(!relation.getRefDataset().equals(refDsId)){
				continue;
			}
			MatchField[] matchs = relation.getMatchFields();
			String fieldId = null;
			for (int i = 0; i < writeFields.length; i++) {
				for (int j = 0; j < matchs.length; j++) {
					if(matchs[j].getWriteField().equals(writeFields[i])){
						fieldId = matchs[j].getReadField();
						readFields[i] = refDs.getFieldSet().getFieldById(fieldId);
						break;
					}
				}
			}
			// Only the first relation that points at refDsId is used.
			break;
		}
		return readFields;
	}
	
	private static String createConditonByDs(Dataset ds){
		// An explicit normal-query condition wins outright; otherwise the other request parameters
		// are joined as name = 'value' terms.
		String condition = ds.getReqParameters().getParameterValue(DatasetConstant.NORMAL_QUERY_CONDITiON);
		if (condition != null)
			return condition;
		if(condition ==null)
			condition = "";
		ParameterSet set = ds.getReqParameters();
		int size = set.size();
		for (int i = 0; i < size; i++) {
			Parameter param = set.getParameter(i);
			String name = param.getName();
			if (name.equals(DatasetConstant.QUERY_PARAM_KEYS) || name.equals(DatasetConstant.QUERY_PARAM_VALUES))
				continue;
			String value = param.getValue();
			// 转义单引号，避免参数值破坏条件串
			if (value != null)
				value = value.replace("'", "''");
			// For a=1 and b=x'y this yields " a = '1'  and  b = 'x''y' ".
			condition +=" " + name + " = '" + value+"' ";
			if(i != size-1)
				condition += " and ";
		}
		// The separator test uses the raw index, so a skipped last parameter leaves a trailing "
		// and "; cutting five characters removes it.
		if(condition.endsWith("and "))
			condition = condition.substring(0, condition.length()-5);
		return condition;
	}
	
	public static boolean isFromQueryModel(Dataset ds){
		// Only the presence of the marker counts; its value is not examined.
		Parameter param = ds.getReqParameters().getParameter(DatasetConstant.FROM_QUERY_TEMPLATE);
		if(param != null)
			return true;
		return false;
	}
	
}
