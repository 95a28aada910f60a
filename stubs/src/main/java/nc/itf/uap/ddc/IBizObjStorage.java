/* Stand-in for the ERP platform: storage of object trees (saved queries and the like). */
package nc.itf.uap.ddc;

import nc.vo.pub.BusinessException;
import nc.vo.pub.core.ObjectNodeVO;

public interface IBizObjStorage {

	/**
	 * Runs the select the caller built over the storage table and returns one node per row.
	 */
	ObjectNodeVO[] loadAllObjectNodeData(String dsName, String storageClassName, String sql) throws BusinessException;
}
