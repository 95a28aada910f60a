/*
 * Maps the numeric report data type codes 0 to 6 to the type names that LFW datasets and form
 * editors use. The two lookup methods read fixed maps that the static initializers fill once. Any
 * code with no entry, including null, gives null.
 */
package nc.lfw.reporttemplate.common;

import java.util.HashMap;
import java.util.Map;

public final class ReportDataTypeConst {

	private ReportDataTypeConst(){}
	
	public static final Integer string= 0;
	
	public static final Integer integer=1;
	
	public static final Integer decimal=2;
	
	public static final Integer date=3;
	
	public static final Integer logic=4;
	
	public static final Integer ref=5;
	
	public static final Integer combo=6;
		
	
	private static final Map<Integer,String> reportdt2lfwdtMap=new HashMap<Integer,String>();
	
	/**
	 * 报表数据类型到LFW数据集数据类型的映射
	 */
	static{
		reportdt2lfwdtMap.put(string, "String");
		reportdt2lfwdtMap.put(integer, "Integer");
		reportdt2lfwdtMap.put(decimal, "Decimal");
		reportdt2lfwdtMap.put(date, "Date");
		// Logic, ref and combo values are all held as strings in the dataset; only their editors,
		// in the second map, differ.
		reportdt2lfwdtMap.put(logic, "String");
		reportdt2lfwdtMap.put(ref, "String");
		reportdt2lfwdtMap.put(combo, "String");
	}
	/**
	 * 报表数据类型到LFW编辑器类型的映射
	 */
	private static final Map<Integer,String> reportdt2lfwetMap;
	static{
		reportdt2lfwetMap = new HashMap<Integer,String>();
		reportdt2lfwetMap.put(string, "StringText");
		reportdt2lfwetMap.put(integer, "IntegerText");
		reportdt2lfwetMap.put(decimal, "DecimalText");
		reportdt2lfwetMap.put(date, "DateText");
		reportdt2lfwetMap.put(logic, "StringText");
		reportdt2lfwetMap.put(ref, "Reference");
		reportdt2lfwetMap.put(combo, "ComboBox");
	}	
	
	
	public static String transReportDtToLfwDt(Integer reportDataType){
		// Lookup goes by Integer equality, so any boxed value from 0 to 6 matches; for example, 5
		// gives "String".
		return reportdt2lfwdtMap.get(reportDataType);
	}
	
	public static String transReportDtToLfwEt(Integer reportDataType){
		// For example, 5 (ref) gives "Reference" and 6 (combo) gives "ComboBox", while a code
		// outside 0 to 6 gives null.
		return reportdt2lfwetMap.get(reportDataType);
	}	
	
}
