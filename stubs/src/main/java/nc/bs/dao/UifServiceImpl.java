/* Stand-in for the ERP platform: IUifService on BaseDAO. */
package nc.bs.dao;

import nc.itf.uif.pub.IUifService;
import nc.md.data.access.NCObject;
import nc.md.persist.framework.MDPersistenceService;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;

/**
 * The head is inserted when it has no key or is new (status 2), else updated. Each body VO is inserted,
 * updated or deleted by its status (2, 1, 3) and linked to the head by getParentPKFieldName(). A head
 * of status 3 deletes the bill with the lines stored under its key, as the metadata persistence service
 * reads them, else with the body VOs it holds.
 */
public class UifServiceImpl implements IUifService {

	private BaseDAO dao = new BaseDAO();

	public AggregatedValueObject saveBD(AggregatedValueObject billVO, Object userObj) throws BusinessException {
		SuperVO head = (SuperVO) billVO.getParentVO();
		if (head.getStatus() == 3)
			return deleteBill(billVO);
		String pk = head.getPrimaryKey();
		if (pk == null || pk.trim().length() == 0 || head.getStatus() == 2)
			pk = dao.insertVO(head);
		else
			dao.updateVO(head);
		head.setStatus(0);
		CircularlyAccessibleValueObject[] children = billVO.getChildrenVO();
		for (int i = 0; children != null && i < children.length; i++) {
			SuperVO child = (SuperVO) children[i];
			if (child.getParentPKFieldName() != null && child.getStatus() != 3)
				child.setAttributeValue(child.getParentPKFieldName(), pk);
			if (child.getStatus() == 2)
				dao.insertVO(child);
			else if (child.getStatus() == 1)
				dao.updateVO(child);
			else if (child.getStatus() == 3)
				dao.deleteVO(child);
			child.setStatus(0);
		}
		return billVO;
	}

	public AggregatedValueObject deleteBill(AggregatedValueObject billVO) throws BusinessException {
		CircularlyAccessibleValueObject[] children = billVO.getChildrenVO();
		SuperVO head = (SuperVO) billVO.getParentVO();
		NCObject stored = MDPersistenceService.lookupPersistenceQueryService().queryBillOfNCObjectByPK(head.getClass(), head.getPrimaryKey());
		if (stored != null && stored.getContainmentObject() instanceof AggregatedValueObject)
			children = ((AggregatedValueObject) stored.getContainmentObject()).getChildrenVO();
		for (int i = 0; children != null && i < children.length; i++)
			dao.deleteVO((SuperVO) children[i]);
		dao.deleteVO(head);
		return billVO;
	}
}
