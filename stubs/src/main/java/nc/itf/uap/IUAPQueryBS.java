/* Stand-in for the ERP platform: the generic query service. */
package nc.itf.uap;

import java.util.Collection;

import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.mapping.IMappingMeta;
import nc.jdbc.framework.processor.ResultSetProcessor;
import nc.vo.pub.BusinessException;

public interface IUAPQueryBS {

	Object executeQuery(String sql, ResultSetProcessor processor) throws BusinessException;

	Object executeQuery(String sql, SQLParameter param, ResultSetProcessor processor) throws BusinessException;

	Collection retrieveByClause(Class c, String condition) throws BusinessException;

	Collection retrieveByClause(Class c, String condition, String[] fields) throws BusinessException;

	Collection retrieveByClause(Class c, IMappingMeta meta, String condition, String[] fields)
			throws BusinessException;

	Object retrieveByPK(Class c, String pk) throws BusinessException;

	Collection retrieveAll(Class c) throws BusinessException;
}
