/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model;

import java.util.List;

public interface IComponent extends IElement {

	List<IBusinessEntity> getBusinessEntities();
}
