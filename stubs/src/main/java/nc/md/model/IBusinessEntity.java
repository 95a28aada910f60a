/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model;

import java.util.List;
import java.util.Map;

public interface IBusinessEntity extends IBean {

	IComponent getContainer();

	/** direction 2: associations that start at this entity. */
	List<IAssociation> getAssociationsByKind(AssociationKind kind, int direction);

	List<IBean> getRelatedEntities(AssociationKind kind, int direction);

	/** Business-interface item (e.g. "approvestatus") to the attribute that carries it. */
	Map<String, IAttribute> getBizInterfaceMapInfo(String itfName);
}
