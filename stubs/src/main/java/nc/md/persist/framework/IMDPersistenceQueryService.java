/* Stand-in for the ERP platform: saves and queries the objects of metadata entities (bills) in their tables. */
package nc.md.persist.framework;

import nc.md.data.access.NCObject;
import nc.vo.pub.BusinessException;

public interface IMDPersistenceQueryService {

	NCObject queryBillOfNCObjectByPK(Class<?> voClass, String pk) throws BusinessException;

	/** where: a SQL condition on the table of voClass's entity; lazy is not used (bodies are always read). */
	NCObject[] queryBillOfNCObjectByCond(Class<?> voClass, String where, boolean lazy) throws BusinessException;
}
