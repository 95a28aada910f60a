/* Stand-in for the ERP platform: IUAPQueryBS on BaseDAO. */
package nc.bs.dao;

import java.util.Collection;

import nc.itf.uap.IUAPQueryBS;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.mapping.IMappingMeta;
import nc.jdbc.framework.processor.ResultSetProcessor;
import nc.vo.pub.BusinessException;

public class UAPQueryBSImpl implements IUAPQueryBS {

	private BaseDAO dao = new BaseDAO();

	public Object executeQuery(String sql, ResultSetProcessor processor) throws BusinessException {
		return dao.executeQuery(sql, processor);
	}

	public Object executeQuery(String sql, SQLParameter param, ResultSetProcessor processor) throws BusinessException {
		return dao.executeQuery(sql, param, processor);
	}

	public Collection retrieveByClause(Class c, String condition) throws BusinessException {
		return dao.retrieveByClause(c, condition);
	}

	public Collection retrieveByClause(Class c, String condition, String[] fields) throws BusinessException {
		return dao.retrieveByClause(c, condition, fields);
	}

	public Collection retrieveByClause(Class c, IMappingMeta meta, String condition, String[] fields)
			throws BusinessException {
		return dao.retrieveByClause(c, meta, condition, fields);
	}

	public Object retrieveByPK(Class c, String pk) throws BusinessException {
		return dao.retrieveByPK(c, pk);
	}

	public Collection retrieveAll(Class c) throws BusinessException {
		return dao.retrieveAll(c);
	}
}
