/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.util;

import nc.md.model.type.IType;

public class MDUtil {

	public static boolean isPrimitiveType(IType type) {
		int t = type.getTypeType();
		return t < IType.ENTITY;
	}

	public static boolean isEnumType(IType type) {
		return type.getTypeType() == IType.ENUM;
	}

	public static boolean isRefType(IType type) {
		return type.getTypeType() == IType.REF;
	}

	public static boolean isCollectionType(IType type) {
		return type.getTypeType() == IType.COLLECTION;
	}

	public static boolean isMDBean(IType type) {
		return type.getTypeType() == IType.ENTITY;
	}

	public static boolean isEntityType(IType type) {
		return type.getTypeType() == IType.ENTITY;
	}
}
