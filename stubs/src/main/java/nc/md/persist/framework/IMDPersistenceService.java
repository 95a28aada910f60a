/* Stand-in for the ERP platform: saves and queries the objects of metadata entities (bills) in their tables. */
package nc.md.persist.framework;

import nc.md.data.access.NCObject;
import nc.vo.pub.BusinessException;

public interface IMDPersistenceService {

	/** Saves each object (head and bodies by their status); returns the head keys in order. */
	String[] saveBill(NCObject[] objs) throws BusinessException;
}
