/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model.type.impl;

import nc.md.model.type.IRefType;
import nc.md.model.type.IType;

/** A reference (by key) to another type, mostly an entity. */
public class RefType implements IRefType {

	private IType refType;

	public RefType(IType refType) {
		this.refType = refType;
	}

	public IType getRefType() {
		return refType;
	}

	public int getTypeType() {
		return REF;
	}

	public String getID() {
		return refType.getID();
	}

	public String getName() {
		return refType.getName();
	}

	public String getDisplayName() {
		return refType.getDisplayName();
	}

	public String getFullName() {
		return refType.getFullName();
	}

	/** A reference holds the key of the referenced object. */
	public String getFullClassName() {
		return String.class.getName();
	}

	public String toString() {
		return "String";
	}
}
