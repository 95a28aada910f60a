/*
 * Evaluates formula expressions for bill-template fields. Field values arrive as strings and are
 * converted to typed variables using a per-field data-type map. The map's keys and the value keys
 * share the "." to "_$_" rewrite, which keeps the two lookups aligned. The batch entry point
 * parses JSON lists of encoded expressions and value maps. It runs each expression through the
 * single-expression path and stops at the first non-empty result.
 */
package nc.lfw.billtemplate.service;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nc.bs.logging.Logger;
import nc.bs.pub.formulaparse.FormulaParse;
import nc.lfw.core.util.LfwJsonSerializer;
import nc.lfw.util.JsURLDecoder;
import nc.vo.pub.formulaset.VarryVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;
import nc.vo.pub.lang.UFTime;

public class EditFormularServiceForBillTemplate implements IEditFormularServiceViaJson {

	private static final long serialVersionUID = 3976703218362359382L;
	private transient FormulaParse fp = new FormulaParse();
	/**
	 * Keys are stored with "." rewritten to "_$_". Entries survive across calls on the same
	 * instance, and each call adds to them or overwrites them.
	 */
	private Map<String,String> dtMap = new HashMap<String,String>();
	
	/**
	 * Order matters here: types are loaded first, then the expression is set so its variable list
	 * is known, then each variable is bound with a converted value before the result is read.
	 */
	@Override
	public Map executeFormular(HashMap valueMap,String exp,HashMap dataTypeMap) {
		//处理数据类型
		initDataType(dataTypeMap);
		
		fp.setExpress(exp);
		
		//处理变量
		VarryVO[] varryVOs = fp.getVarryArray();
		Map<String,String> resultMap = new HashMap<String,String>();
		for(VarryVO vo : varryVOs){
			String[] keys = vo.getVarry();
			if (keys != null) {
				for (String key : keys) {
					// Value maps use the same "_$_" form, so the field "head.amount" is read from
					// key "head_$_amount".
					Object value = valueMap.get(key.replace(".", "_$_"));
					fp.addVariable(key, convertDataType(key,(String)value));	
				}
			}
			// This is overwritten for every variable group, so the last group's formula name is
			// the one returned.
			resultMap.put("formular_key", vo.getFormulaName());
		}

		String value = fp.getValue();
		if (value == null || value.equals(""))
			value = "$NULL$";
		resultMap.put("formular_value", value);
		return resultMap;
	}
	
	
	/**
	 * A conversion failure, such as "abc" typed as Long, is logged and the variable is bound as
	 * null instead of aborting the evaluation.
	 */
	private Object convertDataType(String key, String value){
		try{
			return convertDataType2(value,dtMap.get(key.replace(".", "_$_")));
		} catch (Exception e) {
			Logger.error("编辑公式处理时,转换类型有异常: ", e);
			return null;
		}
	}

	/**
	 * @param dataTypeMap dataTypeMap中key为itemkey，值为itemkey字段的数据类型。
	 * key中的"."替换为"_$_"后存入。
	 */
	private void initDataType(HashMap dataTypeMap){
		Iterator it = dataTypeMap.keySet().iterator();
		while(it.hasNext()){
			String key = (String) it.next();
			String value = (String) dataTypeMap.get(key);
			dtMap.put(key.replace(".", "_$_"), value);
		}
	}

	/**
	 * Tries every value map in list order, and for each one every encoded expression group,
	 * URL-decoded and split on ";". With two maps and a group "a=1;b=2", it evaluates map0/a,
	 * map0/b, map1/a, map1/b and returns the first map whose value is not "$NULL$". It returns
	 * null if none qualifies.
	 */
	public Map executeVatelitionFormular(String expStr,String valueStr,HashMap dataTypeMap) {
		LfwJsonSerializer instance = new LfwJsonSerializer();		
		//解析参数中的数据
		ArrayList expsList = (ArrayList) instance.fromJsObject(expStr);
		ArrayList valueMapList = (ArrayList) instance.fromJsObject(valueStr);
		
		for(int i=0;i<valueMapList.size(); i++){
			HashMap valueMap = (HashMap) valueMapList.get(i);			 
			for(int k=0; k<expsList.size(); k++){
				String exps = (String) expsList.get(k);
				//exps为URL编码的结果，expArr为多个exp以";"分割
				String[] expArr = JsURLDecoder.decode(exps,"UTF-8").split(";");
				//处理expArr中的每个表达式
				for(String exp: expArr){
					Map<String,String> map = executeFormular(valueMap,exp,dataTypeMap);
					//首次出现的值非空，立即返回
					String value = map.get("formular_value");
					if(value != null && !"$NULL$".equals(value))
						return map;
				}
				
			}
		}
		return null;
	}

	
	/**
	 * A null type or value passes through unchanged. For "int", "Double", "Float" and "Byte", an
	 * empty string becomes zero. Lowercase "double", "float", "byte", "long" and "char", as well
	 * as "Boolean", keep the raw string.
	 */
	private Object convertDataType2(String value, String dataType){
		if(dataType == null || value == null)
			return value;
		
		if(dataType.equals("String")){
			return value;
		}else if(dataType.equals("Integer")){
			return Integer.valueOf(value);
		}else if(dataType.equals("int")){
			return value.equals("") ? 0 : Integer.parseInt(value);
		}else if(dataType.equals("Double")){
			return value.equals("") ? 0 : Double.parseDouble(value);
		}else if(dataType.equals("double")){
			return value;
		}else if(dataType.equals("UFDouble")){
			return ("".equals(value) || value == null) ? null : new UFDouble(value);
		}else if(dataType.equals("Float")){
			return value.equals("") ? 0 : Float.parseFloat(value);
		}else if(dataType.equals("float")){
			return value;
		}else if(dataType.equals("Byte")){
			return value.equals("") ? (byte)0 : Byte.parseByte(value);
		}else if(dataType.equals("byte")){
			return value;
		}else if(dataType.equals("Boolean")){
			return value;
		}else if(dataType.equals("boolean")){
			// Lowercasing makes the match case-insensitive: "Y" becomes "y" and yields true, and
			// any other text yields false.
			value = value.toLowerCase();
			return value.equals("true") ? true : 
				value.equals("1") ? true : value.equals("y");
		}else if(dataType.equals("UFBoolean")){
			UFBoolean uf = UFBoolean.FALSE;
			// This comparison is case-sensitive, so "Y" or "TRUE" yields UFBoolean.FALSE.
			if(value.equals("y") || value.equals("1") || value.equals("true"))
				uf = UFBoolean.TRUE;
			return uf;
		}else if(dataType.equals("Date")){
			return Date.valueOf(value);
		}else if(dataType.equals("BigDecimal")){
			return BigDecimal.valueOf(Double.parseDouble(value));
		}else if(dataType.equals("Long")){
			return Long.parseLong(value);
		}else if(dataType.equals("long")){
			return value;
		}else if(dataType.equals("Decimal")){
			
		}else if(dataType.equals("char")){
			return value;
		}else if(dataType.equals("Character")){
			return value.charAt(0);
		}else if(dataType.equals("UFNumberFormat")){
			
		}else if(dataType.equals("UFDateTime")){
			return new UFDateTime(value);
		}else if(dataType.equals("UFDate")){
			return value.equals("") ? null : new UFDate(value);
		}else if(dataType.equals("UFTime")){
			return UFTime.getValidUFTimeString(value);
		}else if(dataType.equals("Entity")){
				
		}else if(dataType.equals("Object")){
				
		}
		// Unknown types, and the empty Decimal, UFNumberFormat, Entity and Object branches, fall
		// through to here and keep the original string.
		return value;
	}
}
