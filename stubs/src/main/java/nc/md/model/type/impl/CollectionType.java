/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model.type.impl;

import nc.md.model.type.ICollectionType;
import nc.md.model.type.IType;

public class CollectionType implements ICollectionType {

	private IType elementType;

	private int style;

	public CollectionType(IType elementType, int style) {
		this.elementType = elementType;
		this.style = style;
	}

	public IType getElementType() {
		return elementType;
	}

	public int getCollectionStyle() {
		return style;
	}

	public int getTypeType() {
		return COLLECTION;
	}

	public String getID() {
		return elementType.getID();
	}

	public String getName() {
		return elementType.getName();
	}

	public String getDisplayName() {
		return elementType.getDisplayName();
	}

	public String getFullName() {
		return elementType.getFullName();
	}

	public String getFullClassName() {
		return elementType.getFullClassName();
	}
}
