/*
 * Builds the page metadata for a quick-query view from the current user's query template and a
 * metadata business entity named by the request. createPageMeta loads the template, creates one
 * dataset and its view model, and calls processPageMeta to add a one-column form plus two buttons.
 * processPageMeta walks the entity's attributes and, for each one that has a flagged template
 * condition, adds a form element and a dataset field through initEnumComp, initCorpRefComp or
 * initComp. Those helpers record default values in defaultValueMap, which setDsDefaultValue then
 * copies into a single empty row, so it must run after processPageMeta.
 */
package nc.lfw.querytemplate.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.pf.IPFTemplate;
import nc.itf.uap.querytemplate.IQueryTemplate;
import nc.lfw.common.EditorTypeConst;
import nc.lfw.common.LfwTypeToITypeTranslator;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.core.comp.ButtonComp;
import nc.lfw.core.comp.FormComp;
import nc.lfw.core.comp.FormElement;
import nc.lfw.core.comp.combodata.CombItem;
import nc.lfw.core.comp.combodata.StaticComboData;
import nc.lfw.core.event.JsEventHandler;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.model.PageModel;
import nc.lfw.core.page.DatasetEvent;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.ViewComponents;
import nc.lfw.core.page.ViewModel;
import nc.lfw.core.refnode.RefNode;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.FieldRelation;
import nc.lfw.data.MatchField;
import nc.lfw.data.Row;
import nc.md.innerservice.MDQueryService;
import nc.md.model.IAttribute;
import nc.md.model.IBusinessEntity;
import nc.md.model.IEnumValue;
import nc.md.model.MetaDataException;
import nc.md.model.type.impl.EnumType;
import nc.md.util.MDUtil;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.query.QueryConditionVO;
import nc.vo.pub.query.QueryTempletTotalVO;
import nc.vo.querytemplate.TemplateInfo;
import nc.vo.uap.pf.TemplateParaVO;

/**
 * 查询模板展示用的PageModel<br>
 * 对应查方案点了“快速查询”
 * 
 */
public class QuickQueryPageModel extends PageModel{
	
	/**
	 * Id of the one dataset; the form binds to it and reference nodes write back into it.
	 */
	public static final String QUICK_QUERY_DS = "quick_query_ds";
	public static final String QUICK_QUERY_FORM = "quick_query_form";
	
	/**
	 * Defaults keyed by field code, filled while elements are built and read once by
	 * setDsDefaultValue; a later put for the same code replaces the earlier value.
	 */
	private Map<String, Object> defaultValueMap = new HashMap<String, Object>();
	
	@Override
	public PageMeta createPageMeta() {
		// 获取查询模板VO
		QueryTempletTotalVO qtVO = getQueryTemplateVO();
		// 初始化PageMeta
		PageMeta meta = new PageMeta();
		Dataset ds = new Dataset(QUICK_QUERY_DS);
		ds.setLazyLoad(false);
		ds.setPageSize(-1);
		DatasetEvent event = new DatasetEvent();
		event.setRefdatasetid(QUICK_QUERY_DS);
		ds.setDatasetEvent(event);
		meta.setViewModel(new ViewModel());
		meta.setViewComponents(new ViewComponents());
		meta.getViewModel().addDataset(ds);
		// 填充PageMeta
		processPageMeta(meta, ds, qtVO);
		// Must follow processPageMeta, because only then do the dataset fields and their defaults
		// exist.
		setDsDefaultValue(ds);
		String ts = qtVO.getTempletVO().getTs().toString();
		// A timestamp that is blank after trimming, such as " ", falls back to "CE00".
		if(ts != null && (ts = ts.trim()).length() > 0)
			meta.setTs(ts);
		else
			meta.setTs("CE00");
		return meta;
	}

	/**
	 * Adds exactly one empty row and sets a value only at field indexes whose id has an entry in
	 * defaultValueMap; other fields keep what the empty row started with.
	 */
	private void setDsDefaultValue(Dataset ds) {
		Row row = ds.getEmptyRowAndAddToDs();
		for(int i = 0; i < ds.getFieldSet().getFieldCount(); i++){
			String code = ds.getFieldSet().getField(i).getId();
			if(defaultValueMap.containsKey(code))
				row.setValue(i, defaultValueMap.get(ds.getFieldSet().getField(i).getId()));
		}
	}
	
	/**
	 * Control flow per attribute: look up the template condition by the attribute name, skip it
	 * unless at least one of the default, immobility or must flags is set, then dispatch on the
	 * attribute's data type.
	 */
	protected void processPageMeta(PageMeta meta, Dataset ds, QueryTempletTotalVO qtVO){
		FormComp form = new FormComp();
		form.setId("quick_query_form");
		form.setHeight("200");
		form.setRowHeight(40);
		form.setColumnCount(new Integer(1));
		form.setWithForm(true);
		form.setRenderType(1);
		form.setDataset(QUICK_QUERY_DS);
		meta.getViewComponents().addComponent(form);
		
		// The two buttons only attach client-side onclick scripts; the query itself runs in the
		// browser functions doQuickQuery and doQuery.
		ButtonComp quickQueryBtn = new ButtonComp();
		quickQueryBtn.setId("quickQueryBtn");
		quickQueryBtn.setWidth("60");
		quickQueryBtn.setHeight("20");
		quickQueryBtn.setText(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "QuickQueryPageModel-000000"));
		meta.getViewComponents().addComponent(quickQueryBtn);
		
		JsEventHandler qqHandler = new JsEventHandler();
		qqHandler.setName("onclick");
		qqHandler.setScript("doQuickQuery();");
		quickQueryBtn.addEventHandler(qqHandler);
		
		ButtonComp queryBtn = new ButtonComp();
		queryBtn.setId("queryBtn");
		queryBtn.setWidth("60");
		queryBtn.setHeight("20");
		queryBtn.setText(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "QuickQueryPageModel-000001"));
		meta.getViewComponents().addComponent(queryBtn);
		
		JsEventHandler queryHandler = new JsEventHandler();
		queryHandler.setName("onclick");
		queryHandler.setScript("doQuery();");
		queryBtn.addEventHandler(queryHandler);
		
		IBusinessEntity entity = getBusinessEntity();
		List<IAttribute> attrList = entity.getAttributes();
		Iterator<IAttribute> iter = attrList.iterator();

		while(iter.hasNext()){
			IAttribute field = iter.next();
			// 生成快速查询表单元素
			Map<String, QueryConditionVO> fieldMap = hashlizeVos(qtVO);
			QueryConditionVO vo = fieldMap.get(field.getName());
			if(vo == null) continue;
			Boolean defaultVO = vo.getIfDefault();
			Boolean lockVO = vo.getIfImmobility();
			Boolean mustFillVO = vo.getIfMust();
			// Each flag is unboxed directly, so all three must be non-null on every matched
			// condition.
			boolean defaultB = defaultVO.booleanValue();
			boolean lockB = lockVO.booleanValue();
			boolean mustB = mustFillVO.booleanValue();
			// Example: ifDefault true with the other two false passes; all three false skips the
			// attribute, adding no element or field.
			if(!defaultB && !lockB && !mustB)
				continue;
			// 枚举类型
			if(field.getDataType().getTypeType() == 203){
				initEnumComp(meta, form, ds, vo, field);
				continue;
			}else if(MDUtil.isRefType(field.getDataType()) || MDUtil.isEntityType(field.getDataType())){
				initCorpRefComp(meta, form, ds, vo, field);
				continue;
			}
			// The translated data type string selects the editor type through
			// EditorTypeConst.dt2etMap.
			String dataType = LfwTypeToITypeTranslator.translateITypeToString(field.getDataType());
			String editType = EditorTypeConst.dt2etMap.get(dataType);
			initComp(dataType, editType, form, ds, vo);
		}
	}

	/**
	 * Builds a disabled reference element whose ref node reads from "corpds" and writes into the
	 * quick-query dataset through a field relation.
	 */
	private void initCorpRefComp(PageMeta meta, FormComp form, Dataset ds, QueryConditionVO vo, IAttribute attrField) {
		FormElement element = new FormElement(vo.getFieldCode());
		form.addElement(element);
		element.setField(vo.getFieldCode());
		element.setLabel(vo.getFieldName());
		element.setWidth("130");
		element.setEnabled(false);
		Field field = new Field(vo.getFieldCode());
		ds.getFieldSet().addField(field);
		field.setI18nName(vo.getFieldName());
		field.setNullAble(true);
		field.setDataType("String");
		element.setEditorType("Reference");
		// Ref node and relation ids are derived from the field name, not the field code.
		String refNodeId = vo.getFieldName() + "_refNode";
		String relationId = vo.getFieldName() + "_relation";
		element.setRefNode(refNodeId);
		RefNode refNode = new RefNode();
		refNode.setId(refNodeId);
		refNode.setReadDs("corpds");
		refNode.setWriteDs(QuickQueryPageModel.QUICK_QUERY_DS);
		refNode.setRelationId(relationId);
		refNode.setPageMeta("corpds...1...gin.pagemeta");
		refNode.setPath("reference/reftree.jsp");
		refNode.setI18nName(attrField.getRefModelName());
		refNode.setUserObj(attrField.getRefModelName());
		meta.getViewModel().addRefNode(refNode);
		FieldRelation fr = new FieldRelation(relationId);
		ds.addFieldRelation(fr);
		// Read and write fields pair up by index: bd_corp_unitname goes to the field code and
		// bd_corp_pk_corp goes to the field name.
		String[] rfs = "bd_corp_unitname,bd_corp_pk_corp".split(",");
		String[] wfs = new String[]{vo.getFieldCode(), vo.getFieldName()};
		MatchField[] match = new MatchField[rfs.length];
		for(int j = 0; j < rfs.length; j++){
			match[j] = new MatchField();
			match[j].setReadField(rfs[j]);
			match[j].setWriteField(wfs[j]);
		}
		fr.setMatchFields(match);
		// Unlike the other builders, this one always records a default: the current corporation pk
		// from the runtime environment, ignoring any template value.
		defaultValueMap.put(vo.getFieldCode(), LfwRuntimeEnvironment.getPkCorp());
	}
	
	/**
	 * Adds a String field with a ComboBox editor whose static combo data, id fieldCode + "_combo",
	 * is filled from the attribute's enum values.
	 */
	private void initEnumComp(PageMeta meta, FormComp form, Dataset ds, QueryConditionVO vo, IAttribute attrField){
		FormElement billStatus = new FormElement(vo.getFieldCode());
		form.addElement(billStatus);
		billStatus.setField(vo.getFieldCode());
		billStatus.setLabel(vo.getFieldName());
		billStatus.setWidth("130");
		Field billStatus_field = new Field(vo.getFieldCode());
		billStatus_field.setI18nName(vo.getFieldName());
		billStatus_field.setNullAble(true);
		ds.getFieldSet().addField(billStatus_field);
		billStatus_field.setDataType("String");
		billStatus.setEditorType("ComboBox");
		String comboId = vo.getFieldCode() + "_combo";
		billStatus.setRefComboData(comboId);
		StaticComboData comboData = new StaticComboData();
		comboData.setId(comboId);
		meta.getViewModel().addComboData(comboData);
		initComboData(comboData, attrField);
		// Only a non-null, non-empty template value becomes a default; otherwise the field stays
		// unset in the row.
		if(vo.getValue() != null && !"".equals(vo.getValue()))
			defaultValueMap.put(vo.getFieldCode(), vo.getValue());
	}
	
	/**
	 * Builds a plain element whose editor type comes from the caller's mapping of the data type;
	 * defaults follow the same non-empty rule as enums.
	 */
	private void initComp(String dataType, String editType, FormComp form, Dataset ds, QueryConditionVO vo){
		String fieldCode = vo.getFieldCode();
		FormElement element = new FormElement(fieldCode);
		form.addElement(element);
		element.setField(fieldCode);
		element.setLabel(vo.getFieldName());
		element.setWidth("130");
		Field field = new Field(fieldCode);
		field.setI18nName(vo.getFieldName());
		field.setNullAble(true);
		ds.getFieldSet().addField(field);
		// The element and the dataset field get the translated data type, and the element gets the
		// editor type mapped from it.
		element.setDataType(dataType);
		element.setEditorType(editType);
		field.setDataType(dataType);
		if(vo.getValue() != null && !"".equals(vo.getValue()))
			defaultValueMap.put(vo.getFieldCode(), vo.getValue());
	}
	
	/**
	 * Requires the attribute's data type to be an EnumType, since it is cast directly; one
	 * CombItem is added per enum value, in list order, using the value's name and value.
	 */
	public static void initComboData(StaticComboData comboData, IAttribute attrField){
		List<IEnumValue> list = ((EnumType)attrField.getDataType()).getEnumValues();
		CombItem item = null;
		for(int i = 0; i < list.size(); i++){
			item = new CombItem();
			item.setI18nName(list.get(i).getName());
			item.setValue(list.get(i).getValue());
			comboData.addCombItem(item);
		}
	}
	
    /**
     * Assembles a TemplateInfo from the runtime corporation, the user and the "p_pageId" request
     * parameter, resolves the template id, then loads the full template for that id, function node
     * and organization.
     */
    private QueryTempletTotalVO getQueryTemplateVO() {
    	WebContext ctx = LfwRuntimeEnvironment.getWebContext();
        TemplateInfo tempInfo = new TemplateInfo();
        tempInfo.setPk_Org(LfwRuntimeEnvironment.getPkCorp());
        tempInfo.setCurrentCorpPk(LfwRuntimeEnvironment.getPkCorp());
        tempInfo.setFunNode(ctx.getRequest().getParameter("p_pageId"));
        tempInfo.setUserid(LfwRuntimeEnvironment.getPkUser());
        tempInfo.setBusiType(null);
        tempInfo.setNodekey(null);
        try {
            // getTemplateID logs its own failures and returns null, so the load below can run with
            // a null template id.
            String templateId = getTemplateID(tempInfo);
            tempInfo.setTemplateId(templateId);
            IQueryTemplate queryTemplate = (IQueryTemplate)NCLocator.getInstance().lookup(IQueryTemplate.class.getName());
            QueryTempletTotalVO totalVO = queryTemplate.selectTotalData(tempInfo.getTemplateId(), tempInfo.getFunNode(), tempInfo.getPk_Org());
            return totalVO;
        }
        catch (BusinessException e) {
			// A BusinessException from loading becomes an unchecked LfwRuntimeException whose
			// localized message carries the template id and the original message.
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "QueryTemplateDsHandler-000001", 
					null, new String[]{tempInfo.getTemplateId(), e.getMessage()}));
        }
    }
    
    /**
     * Copies the TemplateInfo fields into a TemplateParaVO and asks the IPFTemplate service for
     * the matching id; on BusinessException the error is logged and null is returned.
     */
    private String getTemplateID(TemplateInfo tempInfo){
        TemplateParaVO paraVo = new TemplateParaVO();
        paraVo.setTemplateType(1);
        paraVo.setPk_orgUnit(tempInfo.getPk_Org());
        paraVo.setOrgType(tempInfo.getOrgType());
        paraVo.setFunNode(tempInfo.getFunNode());
        paraVo.setOperator(tempInfo.getUserid());
        paraVo.setBusiType(tempInfo.getBusiType());
        paraVo.setNodeKey(tempInfo.getNodekey());
        IPFTemplate pftemplate = (IPFTemplate)NCLocator.getInstance().lookup(IPFTemplate.class.getName());
        String templateid = null;
        try {
            templateid = pftemplate.getTemplateId(paraVo);
        }
        catch (BusinessException e) {
            Logger.error("exception when find the template id ", e);
        }
        return templateid;
    }
    
	/**
	 * Indexes the template's condition VOs by field code; a null template or an empty condition
	 * array yields an empty map, and a repeated code keeps the last VO.
	 */
	private Map<String, QueryConditionVO> hashlizeVos(QueryTempletTotalVO totalVO) {
		Map<String, QueryConditionVO> map = new HashMap<String, QueryConditionVO>();
		if (totalVO != null) {
			QueryConditionVO vos[] = totalVO.getConditionVOs();
			if (vos != null && vos.length > 0) {
				for (int i = 0; i < vos.length; i++) {
					map.put(vos[i].getFieldCode(), vos[i]);
				}
			}
		}
		return map;
	}
	
	/**
	 * The entity is looked up by the full name in the "beanname" request parameter; a
	 * MetaDataException is rethrown unchecked.
	 */
	private IBusinessEntity getBusinessEntity(){
		String beanName = getWebContext().getRequest().getParameter("beanname");
		try {
			return MDQueryService.lookupMDQueryService().getBusinessEntityByFullName(beanName);
		} catch (MetaDataException e) {
			throw new LfwRuntimeException(e);
		}
	}
}
