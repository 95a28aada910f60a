/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md;

import nc.md.model.IAttribute;
import nc.md.model.MetaDataException;
import nc.md.model.impl.MDRepository;
import nc.md.model.type.IType;

public class MDBaseQueryFacade {

	private static final MDBaseQueryFacade INSTANCE = new MDBaseQueryFacade();

	public static MDBaseQueryFacade getInstance() {
		return INSTANCE;
	}

	/** The attribute "component.entity.attribute", or null. */
	public IAttribute getAttributeByFullName(String fullName) throws MetaDataException {
		return MDRepository.load().getAttributeByFullName(fullName);
	}

	public IAttribute getAttributeByName(String component, String entity, String attr) throws MetaDataException {
		return getAttributeByFullName(component + "." + entity + "." + attr);
	}

	/**
	 * The type with that id (primitive name, class id or full name) in the given style (300 the
	 * type itself, 204 a reference, 301-303 a collection), or null.
	 */
	public IType getTypeByID(String id, int style) throws MetaDataException {
		return MDRepository.load().getType(id, style);
	}
}
