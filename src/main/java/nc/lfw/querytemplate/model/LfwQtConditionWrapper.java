/*
 * Builds the search-area condition fields for a business entity by merging each model attribute
 * with its query template condition, looked up by name. The constructor does all the work once.
 * Afterwards the getters return either the full list or a copy without fields of condition type 3.
 * Reference-typed and entity-typed attributes get a reference editor plus a generated client-side
 * RefNodeInfo script string. Other attributes get an editor looked up from their translated data
 * type.
 */
package nc.lfw.querytemplate.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.lfw.billtemplate.util.CompIdGenerator;
import nc.lfw.common.EditorTypeConst;
import nc.lfw.common.LfwTypeToITypeTranslator;
import nc.lfw.reference.util.LfwRefGenUtil;
import nc.lfw.reference.util.LfwRefUtil;
import nc.md.model.IAttribute;
import nc.md.model.IBusinessEntity;
import nc.md.model.impl.BusinessEntity;
import nc.md.model.type.impl.RefType;
import nc.md.util.MDUtil;
import nc.ui.bd.ref.AbstractRefModel;
import nc.ui.querytemplate.operator.IOperator;
import nc.ui.querytemplate.operator.OperatorFactory;
import nc.vo.pub.query.QueryConditionVO;
import nc.vo.pub.query.QueryTempletTotalVO;

/**
 * 查询模板条件包装类
 *
 */
public class LfwQtConditionWrapper {

	/**
	 * Filled once by the constructor. getConditionFieldList returns this list itself, not a copy.
	 */
	private List<LfwConditionField> condFieldList;

	public LfwQtConditionWrapper(IBusinessEntity entity, QueryTempletTotalVO totalVO, boolean isLoadFromTemplate){
		generateFieldList(entity,totalVO,isLoadFromTemplate);
	}

	private void generateFieldList(IBusinessEntity entity, QueryTempletTotalVO totalVO, boolean isLoadFromTemplate){
		String tableName = entity.getTable().getName();
		//Hash化条件设置
		Map<String,QueryConditionVO> templateFieldMap = hashlizeVos(totalVO);
		condFieldList = new ArrayList<LfwConditionField>();
		List<IAttribute> attrList = entity.getAttributes();
		LfwConditionField condField;
		for(Iterator<IAttribute> it = attrList.iterator(); it.hasNext();){
			IAttribute field = it.next();
			//排除非模型中的字段
			if(field.isNotExistInModel())
				continue;
			//根据字段名和模板配置来确定是否显示在条件框
			QueryConditionVO attachedVo = templateFieldMap.get(field.getName());
			//如果配置了按模板条件初始化，不对没在模板配置的字段生成条件
			if((isLoadFromTemplate && attachedVo == null) || (attachedVo != null && !attachedVo.getIfUsed().booleanValue())){
				// An attribute is skipped when loading strictly from the template and it has no
				// template entry, or when its entry has IfUsed false. With no entry and
				// isLoadFromTemplate false, it is kept with model values.
				continue;
			}
			//不允许集合类型的字段用于查询条件框
			if(MDUtil.isCollectionType(field.getDataType()))
				continue;
			condField = new LfwConditionField();
			//设置显示类型
			if(attachedVo != null){
				// IfMust gives condition type 0, otherwise IfImmobility gives 1, otherwise
				// IfDefault gives 2. With no template entry, or none of these flags set, the type
				// keeps whatever LfwConditionField starts with.
				if(attachedVo.getIfMust().booleanValue())
					condField.setCondType(0);
				else if(attachedVo.getIfImmobility().booleanValue())
					condField.setCondType(1);
				else if(attachedVo.getIfDefault().booleanValue())
					condField.setCondType(2);
			}

			//设置字段id
			String code = field.getColumn().getName();

			//设置字段名称，优先获取模板配置信息
			String displayName = attachedVo != null ? attachedVo.getFieldName() : field.getDisplayName();
			// The column name is used both as field id and as bound field. The label and default
			// value prefer template settings over the model.
			condField.setFieldId(code);
			condField.setLabel(displayName);
			//设置字段数据类型
			String dataType = LfwTypeToITypeTranslator.translateITypeToString(field.getDataType());
			condField.setDataType(dataType);
			condField.setField(code);
			//设置默认值，优先获取模板配置信息
			String defaultValue = attachedVo != null ? attachedVo.getValue() : field.getDefaultValue();
			condField.setDefaultValue(defaultValue);

			//设置输入类型
			if(MDUtil.isRefType(field.getDataType()) || MDUtil.isEntityType(field.getDataType())){
				// A reference type sets editor info to the referenced entity's full name only when
				// it points to an entity. A direct entity type uses its own full name.
				if(MDUtil.isRefType(field.getDataType())){
					RefType ref = (RefType) field.getDataType();
					if(MDUtil.isEntityType(ref.getRefType())){
						condField.setEditorInfo(((BusinessEntity)ref.getRefType()).getFullName());
					}
				}else{
					condField.setEditorInfo(((BusinessEntity)field.getDataType()).getFullName());
				}
				condField.setEditorType("Reference");
				StringBuffer refInfo = new StringBuffer();
				String refCode = field.getRefModelName();
				AbstractRefModel model = LfwRefUtil.getRefModel(refCode);
				LfwRefGenUtil refUtil = new LfwRefGenUtil(model);
				String[] threeEle = refUtil.getRefElements();
				// Example: column pk_dept whose ref type is X gives the dataset id
				// "pk_deptqueryRefDs...X...pageMeta".
				String refDsId = code 
									+ "queryRefDs"
									+ "..."
									+ LfwRefUtil.getRefType(model)
									+ "..."
									+ "pageMeta";
				// Emits a JavaScript constructor call as text. Its quoted arguments are: the ref
				// component id, the ref code, the ref dataset id, the grid page, the ref dataset,
				// the condition dataset, the first and third ref elements joined by a comma, the
				// two target fields, and the ref code again.
				refInfo.append("new RefNodeInfo('")
					   .append(CompIdGenerator.generateRefCompId("queryDs", code))
					   .append("','")
					   .append(refCode)
					   .append("','")
					   .append(refDsId)
					   .append("','")
					   .append("reference/refgrid.jsp")
					   .append("','")
					   .append(code + "queryRefDs")
					   .append("','")
					   .append("queryConditionDataset")
					   .append("',['")
					   .append(threeEle[0]).append(",").append(threeEle[2])
					   .append("']")
					   .append(",['")
					   .append("query_extend_field")
					   .append(",").append("query_condition_value")
					   .append("'],'")
					   .append(refCode)
					   .append("'").append(")");
				condField.setEditorInfo2(refInfo.toString());
				condField.setTableName(tableName);
			}else{
				condField.setEditorType(EditorTypeConst.dt2etMap.get(dataType));
			}
			// The field is added before its operators are set. Because the same object is changed
			// afterwards, the list entry still gets them.
			condFieldList.add(condField);

			//设置运算符
			IOperator[] ops = OperatorFactory.getDefaultOperatorsByDataType(field.getDataType().getTypeType());
			condField.setOperators(ops);
			//设置默认运算符
			String operatorValue = null;
			// The first default operator for the attribute's type becomes the preselected
			// operator.
			operatorValue = ops[0].getOperatorCode();
			condField.setOperatorValue(operatorValue);

		}

	}

	/**
	 * Maps each condition VO by field code. A null total VO or an empty array yields an empty map,
	 * and for a duplicate code the last VO wins.
	 */
	private Map<String,QueryConditionVO> hashlizeVos(QueryTempletTotalVO totalVO){
		Map<String,QueryConditionVO> map = new HashMap<String,QueryConditionVO>();
		if(totalVO != null){
			QueryConditionVO[] vos = totalVO.getConditionVOs();
			if(vos != null && vos.length > 0){
				for(int i=0; i<vos.length; i++){
					map.put(vos[i].getFieldCode(), vos[i]);
				}
			}
		}

		return map;
	}

	/**
	 * 返回搜索区域字段配置列表
	 */
	public List<LfwConditionField> getConditionFieldList(){
		return this.condFieldList;
	}

	/**
	 * 返回排除条件类型为3的字段后的字段配置列表
	 */
	public List<LfwConditionField> getQMFFieldList(){
		// Builds a new list, but its entries are the same field objects held in the full list.
		List<LfwConditionField> result = new ArrayList<LfwConditionField>();
		for(Iterator<LfwConditionField> it = this.condFieldList.iterator(); it.hasNext();){
			LfwConditionField field = it.next();
			if(field.getCondType() == 3)
				continue;
			result.add(field);
		}
		return result;
	}
}
