/* Stand-in for the ERP platform: the operators a query condition offers for a metadata data type. */
package nc.ui.querytemplate.operator;

import nc.md.model.type.IType;

public class OperatorFactory {

	private static class Operator implements IOperator {
		private String code;
		private String name;

		Operator(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public String getOperatorCode() {
			return code;
		}

		public String toString() {
			return name;
		}
	}

	private static final IOperator EQ = new Operator("=", "等于");
	private static final IOperator NE = new Operator("<>", "不等于");
	private static final IOperator GT = new Operator(">", "大于");
	private static final IOperator GE = new Operator(">=", "大于等于");
	private static final IOperator LT = new Operator("<", "小于");
	private static final IOperator LE = new Operator("<=", "小于等于");
	private static final IOperator BETWEEN = new Operator("between", "介于");
	private static final IOperator LIKE = new Operator("like", "包含");
	private static final IOperator LEFT_LIKE = new Operator("left like", "左包含");
	private static final IOperator IN = new Operator("in", "在...中");

	/**
	 * Equality comes first (it is the default): references, entities and enums compare by key,
	 * booleans by value, numbers, dates and times also by order, anything else as text.
	 */
	public static IOperator[] getDefaultOperatorsByDataType(int typeType) {
		switch (typeType) {
		case IType.ENTITY:
		case IType.ENUM:
		case IType.REF:
			return new IOperator[] { EQ, NE, IN };
		case IType.UFBOOLEAN:
			return new IOperator[] { EQ, NE };
		case IType.UFDOUBLE:
		case IType.INTEGER:
		case IType.UFDATE:
		case IType.UFDATETIME:
		case IType.UFTIME:
			return new IOperator[] { EQ, NE, GT, GE, LT, LE, BETWEEN };
		default:
			return new IOperator[] { EQ, NE, LIKE, LEFT_LIKE, IN };
		}
	}
}
