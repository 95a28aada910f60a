/*
 * Converts between the template's integer type codes, the framework's type-name strings and Java
 * classes. Int-to-string knows a small set of names and falls back to "String". String-to-int and
 * string-to-class accept more spellings, so conversions do not always round-trip: 23 becomes
 * "UFDouble", which maps back to 2, and 5 or 6 become "String", which maps back to 0.
 */
package nc.lfw.common;

import java.math.BigDecimal;

import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;
import nc.vo.pub.lang.UFTime;

/**
 * 单据模板项的数据类型(整数)与框架字段数据类型(字符串)之间的转换。
 * 0字符 1整数 2小数 3日期 4逻辑 5参照 6下拉 7日期时间 8时间 9多行文本 23金额
 */
public class DataTypeTranslator {
	public static final int STRING = 0;
	public static final int INTEGER = 1;
	public static final int DECIMAL = 2;
	public static final int DATE = 3;
	public static final int BOOLEAN = 4;
	public static final int REF = 5;
	public static final int COMBO = 6;
	public static final int DATETIME = 7;
	public static final int TIME = 8;
	public static final int MEMO = 9;
	public static final int MONEY = 23;

	/**
	 * A null code, or any code without a case such as REF, COMBO or STRING, yields "String".
	 */
	public static String translateInt2String(Integer type) {
		if (type == null)
			return "String";
		switch (type.intValue()) {
		case INTEGER:
			return "Integer";
		case DECIMAL:
		case MONEY:
			return "UFDouble";
		case DATE:
			return "UFDate";
		case BOOLEAN:
			return "UFBoolean";
		case DATETIME:
			return "UFDateTime";
		case TIME:
			return "UFTime";
		case MEMO:
			return "Memo";
		default:
			return "String";
		}
	}

	/**
	 * Matching is exact and case-sensitive, so "integer" or null give STRING; "Memo" is the only
	 * name that yields MEMO.
	 */
	public static int translateString2Int(String type) {
		if (type == null)
			return STRING;
		if (type.equals("Integer") || type.equals("int") || type.equals("Long") || type.equals("long"))
			return INTEGER;
		if (type.equals("UFDouble") || type.equals("Double") || type.equals("double") || type.equals("Decimal")
				|| type.equals("BigDecimal") || type.equals("Float") || type.equals("float"))
			return DECIMAL;
		if (type.equals("UFDate") || type.equals("Date"))
			return DATE;
		if (type.equals("UFBoolean") || type.equals("Boolean") || type.equals("boolean"))
			return BOOLEAN;
		if (type.equals("UFDateTime"))
			return DATETIME;
		if (type.equals("UFTime"))
			return TIME;
		if (type.equals("Memo"))
			return MEMO;
		return STRING;
	}

	/**
	 * Lowercase primitive names return primitive class objects, e.g. "int" gives int.class while
	 * "Integer" gives Integer.class. "Decimal" maps to UFDouble.class. Names without a case,
	 * including "Memo", give String.class.
	 */
	public static Class translateString2Class(String type) {
		if (type == null)
			return String.class;
		if (type.equals("Integer"))
			return Integer.class;
		if (type.equals("int"))
			return int.class;
		if (type.equals("Long"))
			return Long.class;
		if (type.equals("long"))
			return long.class;
		if (type.equals("UFDouble") || type.equals("Decimal"))
			return UFDouble.class;
		if (type.equals("Double"))
			return Double.class;
		if (type.equals("double"))
			return double.class;
		if (type.equals("Float"))
			return Float.class;
		if (type.equals("float"))
			return float.class;
		if (type.equals("BigDecimal"))
			return BigDecimal.class;
		if (type.equals("UFDate"))
			return UFDate.class;
		if (type.equals("Date"))
			return java.util.Date.class;
		if (type.equals("UFDateTime"))
			return UFDateTime.class;
		if (type.equals("UFTime"))
			return UFTime.class;
		if (type.equals("UFBoolean"))
			return UFBoolean.class;
		if (type.equals("Boolean"))
			return Boolean.class;
		if (type.equals("boolean"))
			return boolean.class;
		if (type.equals("Object") || type.equals("Entity"))
			return Object.class;
		return String.class;
	}
}
