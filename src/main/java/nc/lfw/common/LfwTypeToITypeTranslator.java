/*
 * Maps a metadata type's type code to a framework type-name string through a switch on IType
 * constants.
 */
package nc.lfw.common;

import nc.md.model.type.IType;

/**
 * 元数据类型(IType.getTypeType())到框架字段数据类型的转换。
 * 参照、实体、枚举、集合、主键等其余类型均按字符处理
 */
public class LfwTypeToITypeTranslator {

	/**
	 * A null type, and any type code without a case, yields "String".
	 */
	public static String translateITypeToString(IType type) {
		if (type == null)
			return "String";
		switch (type.getTypeType()) {
		case IType.UFDOUBLE:
			return "UFDouble";
		case IType.INTEGER:
			return "Integer";
		case IType.UFDATE:
			return "UFDate";
		case IType.UFDATETIME:
			return "UFDateTime";
		case IType.UFBOOLEAN:
			return "UFBoolean";
		case IType.UFTIME:
			return "UFTime";
		default:
			return "String";
		}
	}
}
