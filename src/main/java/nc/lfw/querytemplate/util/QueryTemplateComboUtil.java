/*
 * Builds one static combo per field that lists its comparison operators, either from metadata
 * attributes or from wrapped condition fields. Each combo id is "comb_" plus the column name or
 * field id. Each item shows the operator's toString and carries the operator code as its value.
 */
package nc.lfw.querytemplate.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.lfw.core.comp.combodata.CombItem;
import nc.lfw.core.comp.combodata.ComboData;
import nc.lfw.core.comp.combodata.StaticComboData;
import nc.lfw.querytemplate.model.LfwConditionField;
import nc.md.model.IAttribute;
import nc.md.util.MDUtil;
import nc.ui.querytemplate.operator.IOperator;
import nc.ui.querytemplate.operator.OperatorFactory;

public class QueryTemplateComboUtil {
	/**
	 * Operators come from the attribute's data type. Collection-typed attributes are skipped
	 * through continue, so the result can be shorter than attrList and its indexes need not match
	 * the list. An empty list yields an empty array.
	 */
	public static ComboData[] getComboDataMD(List<IAttribute> attrList){
		Iterator<IAttribute> it = attrList.iterator();
		List<ComboData> list = new ArrayList<ComboData>(attrList.size());
		while(it.hasNext()){
			IAttribute fm = it.next();
			IOperator[] ops = OperatorFactory.getDefaultOperatorsByDataType(fm.getDataType().getTypeType());
			StaticComboData cd = new StaticComboData();
			if(MDUtil.isCollectionType(fm.getDataType()))
			{
				continue;
			}
			cd.setId("comb_" + fm.getColumn().getName());
			// When the data type has no default operators, the combo is still added with no items.
			if(ops != null){
				for(IOperator op : ops){
					CombItem item = new CombItem();
					item.setI18nName(op.toString());
					String operatorValue = op.getOperatorCode();
					// Only "<" and "<=" are rewritten to the "&lt;" character-entity form, so "<="
					// becomes "&lt;=" while ">" and ">=" pass through unchanged.
					if(operatorValue.equals("<")){
						//将小于号转化为表达式
						operatorValue = "&lt;";
					} else if(operatorValue.equals("<=")){
						operatorValue = "&lt;=";
					}
					item.setValue(operatorValue);
					cd.addCombItem(item);
				}
			}
			list.add(cd);
		}
		return list.toArray(new ComboData[0]);
	}
	
	/**
	 * No field is skipped here, so the result has exactly one combo per input field, in list
	 * order. A field whose getOperators returns null still gets an empty combo.
	 */
	public static ComboData[] getComboData(List<LfwConditionField> conditionFieldList){
		Iterator<LfwConditionField> it = conditionFieldList.iterator();
		List<ComboData> list = new ArrayList<ComboData>(conditionFieldList.size());
		while(it.hasNext()){
			LfwConditionField fm = it.next();
			IOperator[] ops = fm.getOperators();
			StaticComboData cd = new StaticComboData();
			cd.setId("comb_" + fm.getFieldId());
			if(ops != null){
				for(IOperator op : ops){
					CombItem item = new CombItem();
					item.setI18nName(op.toString());
					String operatorValue = op.getOperatorCode();
					if(operatorValue.equals("<")){
						//将小于号转化为表达式
						operatorValue = "&lt;";
					} else if(operatorValue.equals("<=")){
						operatorValue = "&lt;=";
					}
					item.setValue(operatorValue);
					cd.addCombItem(item);
				}
			}
			list.add(cd);
		}
		return list.toArray(new ComboData[0]);
	}
}
