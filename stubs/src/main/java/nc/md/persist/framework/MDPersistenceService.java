/* Stand-in for the ERP platform: saves and queries the objects of metadata entities (bills) in their tables. */
package nc.md.persist.framework;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nc.bs.dao.BaseDAO;
import nc.bs.dao.UifServiceImpl;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.BeanListProcessor;
import nc.md.data.access.NCObject;
import nc.md.innerservice.MDQueryService;
import nc.md.model.AssociationKind;
import nc.md.model.IAssociation;
import nc.md.model.IBean;
import nc.md.model.IBusinessEntity;
import nc.md.model.IForeignKey;
import nc.md.model.MetaDataException;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;

/**
 * An entity with a composite association is a bill: its object holds the head VO and, as
 * children, the VOs of the associated entity whose foreign key column holds the head's key.
 */
public class MDPersistenceService implements IMDPersistenceService, IMDPersistenceQueryService {

	private static final MDPersistenceService INSTANCE = new MDPersistenceService();

	private BaseDAO dao = new BaseDAO();

	public static IMDPersistenceService lookupPersistenceService() {
		return INSTANCE;
	}

	public static IMDPersistenceQueryService lookupPersistenceQueryService() {
		return INSTANCE;
	}

	public String[] saveBill(NCObject[] objs) throws BusinessException {
		UifServiceImpl uif = new UifServiceImpl();
		String[] keys = new String[objs.length];
		for (int i = 0; i < objs.length; i++) {
			Object vo = objs[i].getContainmentObject();
			AggregatedValueObject bill;
			if (vo instanceof AggregatedValueObject)
				bill = (AggregatedValueObject) vo;
			else {
				bill = new NCObject.BillVO();
				bill.setParentVO((CircularlyAccessibleValueObject) vo);
			}
			uif.saveBD(bill, null);
			keys[i] = bill.getParentVO().getPrimaryKey();
		}
		return keys;
	}

	public NCObject queryBillOfNCObjectByPK(Class<?> voClass, String pk) throws BusinessException {
		SuperVO head = (SuperVO) dao.retrieveByPK(voClass, pk);
		return head == null ? null : toNCObject(getEntity(voClass), head);
	}

	public NCObject[] queryBillOfNCObjectByCond(Class<?> voClass, String where, boolean lazy) throws BusinessException {
		IBusinessEntity entity = getEntity(voClass);
		Collection<?> heads = dao.retrieveByClause(voClass, where);
		List<NCObject> list = new ArrayList<NCObject>();
		for (Object head : heads)
			list.add(toNCObject(entity, (SuperVO) head));
		return list.toArray(new NCObject[list.size()]);
	}

	private IBusinessEntity getEntity(Class<?> voClass) throws BusinessException {
		try {
			IBusinessEntity entity = MDQueryService.lookupMDQueryService().getBusinessEntityByClassName(voClass.getName());
			if (entity == null)
				throw new BusinessException("no metadata entity for class " + voClass.getName());
			return entity;
		} catch (MetaDataException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	private NCObject toNCObject(IBusinessEntity entity, SuperVO head) throws BusinessException {
		List<IAssociation> assos = entity.getAssociationsByKind(AssociationKind.Composite, 2);
		if (assos.isEmpty())
			return NCObject.newInstance(entity, head);
		IBean body = (IBean) assos.get(0).getEndElement().getAssElement();
		IForeignKey fk = body.getTable().getForeignKeyWithEndTable(entity.getTable());
		AggregatedValueObject bill = new NCObject.BillVO();
		bill.setParentVO(head);
		if (fk != null) {
			SQLParameter param = new SQLParameter();
			param.addParam(head.getPrimaryKey());
			List<?> rows;
			try {
				rows = (List<?>) dao.executeQuery("select * from " + body.getTable().getName() + " where "
						+ fk.getStartColumn().getName() + " = ?", param, new BeanListProcessor(Class.forName(body.getFullClassName())));
			} catch (ClassNotFoundException e) {
				throw new BusinessException("no VO class " + body.getFullClassName(), e);
			}
			bill.setChildrenVO(rows.toArray(new CircularlyAccessibleValueObject[rows.size()]));
		}
		return NCObject.newInstance(entity, bill);
	}
}
