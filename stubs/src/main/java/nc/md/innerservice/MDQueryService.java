/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.innerservice;

import nc.md.model.IBusinessEntity;
import nc.md.model.MetaDataException;
import nc.md.model.impl.MDRepository;

/** Each query reads the metadata tables afresh, so rows added later are seen. */
public class MDQueryService implements IMetaDataQueryService {

	private static final MDQueryService INSTANCE = new MDQueryService();

	public static IMetaDataQueryService lookupMDQueryService() {
		return INSTANCE;
	}

	public IBusinessEntity getBusinessEntityByFullName(String fullName) throws MetaDataException {
		return MDRepository.load().getEntityByFullName(fullName);
	}

	public IBusinessEntity getBusinessEntityByClassName(String className) throws MetaDataException {
		return MDRepository.load().getEntityByClassName(className);
	}
}
