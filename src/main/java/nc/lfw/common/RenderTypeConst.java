/*
 * Holds grid renderer names and a static lookup table from data type names to them, filled once
 * when the class loads. Lookups are exact and case-sensitive, and a name absent from the pairs
 * reads as null from the map.
 */
package nc.lfw.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 字段数据类型到表格渲染器类型的映射,每种数据类型都有对应的渲染器
 */
public class RenderTypeConst {
	public static final String DEFAULTRENDER = "DefaultRender";
	public static final String INTEGERRENDER = "IntegerRender";
	public static final String DECIMALRENDER = "DecimalRender";
	public static final String DATERENDER = "DateRender";
	public static final String DATETIMERENDER = "DateTimeRender";
	public static final String BOOLEANRENDER = "BooleanRender";

	/**
	 * No name repeats in the pairs. "Memo", "UFTime", "Object" and "Entity" all render with
	 * DefaultRender, and "UFNumberFormat" uses DecimalRender like the other numeric names.
	 */
	public static final Map<String, String> dt2rtMap = new HashMap<String, String>();
	static {
		String[][] pairs = {
				{"String", DEFAULTRENDER}, {"char", DEFAULTRENDER}, {"Character", DEFAULTRENDER},
				{"UFTime", DEFAULTRENDER}, {"Object", DEFAULTRENDER}, {"Entity", DEFAULTRENDER},
				{"Memo", DEFAULTRENDER},
				{"Integer", INTEGERRENDER}, {"int", INTEGERRENDER}, {"Long", INTEGERRENDER}, {"long", INTEGERRENDER},
				{"Byte", INTEGERRENDER}, {"byte", INTEGERRENDER},
				{"UFDouble", DECIMALRENDER}, {"Double", DECIMALRENDER}, {"double", DECIMALRENDER},
				{"Decimal", DECIMALRENDER}, {"BigDecimal", DECIMALRENDER}, {"Float", DECIMALRENDER},
				{"float", DECIMALRENDER}, {"UFNumberFormat", DECIMALRENDER},
				{"UFDate", DATERENDER}, {"Date", DATERENDER},
				{"UFDateTime", DATETIMERENDER},
				{"UFBoolean", BOOLEANRENDER}, {"Boolean", BOOLEANRENDER}, {"boolean", BOOLEANRENDER}};
		for (int i = 0; i < pairs.length; i++)
			dt2rtMap.put(pairs[i][0], pairs[i][1]);
	}
}
