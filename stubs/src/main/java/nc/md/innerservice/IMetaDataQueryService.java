/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.innerservice;

import nc.md.model.IBusinessEntity;
import nc.md.model.MetaDataException;

public interface IMetaDataQueryService {

	/** The entity "component.entity", or null. */
	IBusinessEntity getBusinessEntityByFullName(String fullName) throws MetaDataException;

	/** The entity whose VO class has that name, or null. */
	IBusinessEntity getBusinessEntityByClassName(String className) throws MetaDataException;
}
