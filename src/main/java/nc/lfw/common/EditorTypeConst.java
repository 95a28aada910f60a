/*
 * Holds editor type names and a static lookup table from data type names to them, filled once when
 * the class loads from a list of name pairs. Lookups are exact and case-sensitive, and a name
 * absent from the pairs reads as null from the map. REFERENCE appears in no pair, so it is never a
 * lookup result.
 */
package nc.lfw.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 字段数据类型到编辑器类型的映射
 */
public class EditorTypeConst {
	public static final String STRINGTEXT = "StringText";
	public static final String INTEGERTEXT = "IntegerText";
	public static final String DECIMALTEXT = "DecimalText";
	public static final String DATETEXT = "DateText";
	public static final String DATETIMETEXT = "DateTimeText";
	public static final String CHECKBOX = "CheckBox";
	public static final String TEXTAREA = "TextArea";
	public static final String REFERENCE = "Reference";

	/**
	 * No name repeats in the pairs; a later duplicate would replace the earlier entry. "UFTime",
	 * "Object" and "Entity" edit as plain string text, and "Memo" edits as a text area.
	 */
	public static final Map<String, String> dt2etMap = new HashMap<String, String>();
	static {
		String[][] pairs = {
				{"String", STRINGTEXT}, {"char", STRINGTEXT}, {"Character", STRINGTEXT},
				{"UFTime", STRINGTEXT}, {"Object", STRINGTEXT}, {"Entity", STRINGTEXT},
				{"Integer", INTEGERTEXT}, {"int", INTEGERTEXT}, {"Long", INTEGERTEXT}, {"long", INTEGERTEXT},
				{"Byte", INTEGERTEXT}, {"byte", INTEGERTEXT},
				{"UFDouble", DECIMALTEXT}, {"Double", DECIMALTEXT}, {"double", DECIMALTEXT},
				{"Decimal", DECIMALTEXT}, {"BigDecimal", DECIMALTEXT}, {"Float", DECIMALTEXT},
				{"float", DECIMALTEXT}, {"UFNumberFormat", DECIMALTEXT},
				{"UFDate", DATETEXT}, {"Date", DATETEXT},
				{"UFDateTime", DATETIMETEXT},
				{"UFBoolean", CHECKBOX}, {"Boolean", CHECKBOX}, {"boolean", CHECKBOX},
				{"Memo", TEXTAREA}};
		for (int i = 0; i < pairs.length; i++)
			dt2etMap.put(pairs[i][0], pairs[i][1]);
	}
}
