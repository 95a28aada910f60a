/*
 * Builds the data of a query page from a query template. initialize must run first: it loads the
 * template for the parent page and current corp, and lets the registered processors change it. It
 * then turns each used condition into an LfwConditionField, collecting reference nodes, field
 * relations and enum combos on the way. loadDataset fills the candidate, condition, condition tree
 * and saved condition datasets from what initialize collected. getComboData, getRefNodeList and
 * getTemplateId return the same state, and the collecting lists are only appended to.
 */
package nc.lfw.querytemplate.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nc.bs.dao.BaseDAO;
import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.querytemplate.IQueryTemplate;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.BeanListProcessor;
import nc.lfw.billtemplate.util.CompIdGenerator;
import nc.lfw.common.DataTypeTranslator;
import nc.lfw.common.DatasetConstant;
import nc.lfw.common.EditorTypeConst;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.comp.combodata.ComboData;
import nc.lfw.core.comp.combodata.StaticComboData;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.pagemeta.parser.ViewModelParser;
import nc.lfw.core.refnode.RefNode;
import nc.lfw.data.Dataset;
import nc.lfw.data.FieldRelation;
import nc.lfw.data.MatchField;
import nc.lfw.data.Parameter;
import nc.lfw.data.Row;
import nc.lfw.querytemplate.IQtTotalVOProcessor;
import nc.lfw.querytemplate.model.LfwConditionField;
import nc.lfw.querytemplate.model.QuickQueryPageModel;
import nc.lfw.reference.util.LfwRefGenUtil;
import nc.lfw.reference.util.LfwRefUtil;
import nc.md.innerservice.MDQueryService;
import nc.md.model.MetaDataException;
import nc.md.model.type.IType;
import nc.ui.bd.ref.AbstractRefModel;
import nc.ui.querytemplate.operator.IOperator;
import nc.ui.querytemplate.operator.OperatorFactory;
import nc.vo.pub.BusinessException;
import nc.vo.pub.core.ObjectNodeVO;
import nc.vo.pub.query.QueryConditionVO;
import nc.vo.pub.query.QueryTempletTotalVO;

/**
 * 由查询模板（不使用元数据）的条件设置为查询页面的Dataset转换数据。
 * 模板按父页面的功能节点和当前公司取得，参照条件生成参照节点。
 */
public class QueryTemplateDsHandler implements IQueryTemplateDsHandler {

	/** 条件数据集的id，参照写回此数据集 */
	private static final String CONDITION_DS = "queryConditionDataset";

	/** 是否允许参照条件多选 */
	private boolean multisel = false;

	/**
	 * Template id set by initialize; the saved condition query filters on it, or on the node code
	 * when it is null.
	 */
	private String templateId;

	/** 模板所属实体的全名，枚举条件的下拉数据取其属性的枚举值 */
	private String modelName;

	/**
	 * Processors run in registration order on the template before its conditions are read, so they
	 * must be registered before initialize.
	 */
	private List<IQtTotalVOProcessor> processorList = new ArrayList<IQtTotalVOProcessor>();

	/**
	 * Filled by initialize in template order.
	 */
	private List<LfwConditionField> condFieldList = new ArrayList<LfwConditionField>();

	/**
	 * Each reference condition adds one node here, which getRefNodeList exposes.
	 */
	private List<RefNode> refNodeList = new ArrayList<RefNode>();

	/**
	 * Enum combos built for combo conditions, returned after the other combos by getComboData.
	 */
	private List<ComboData> enumComboList = new ArrayList<ComboData>();

	/**
	 * Field relations that loadDataset attaches to the condition dataset.
	 */
	private List<FieldRelation> relationList = new ArrayList<FieldRelation>();

	/**
	 * Sent to the page as the multisel parameter of the candidate dataset.
	 */
	public void setMultisel(boolean multisel) {
		this.multisel = multisel;
	}

	@Override
	public void registerTotalVOProcessor(IQtTotalVOProcessor processor) {
		processorList.add(processor);
	}

	/**
	 * 取得查询模板，经注册的处理器加工后生成条件字段
	 */
	@Override
	public void initialize(Dataset queryDs) {
		// The template's function node is the parent page id.
		String funNode = LfwRuntimeEnvironment.getWebContext().getParentPageId();
		QueryTempletTotalVO totalVO = null;
		try {
			IQueryTemplate queryTemplate = (IQueryTemplate) NCLocator.getInstance().lookup(IQueryTemplate.class.getName());
			totalVO = queryTemplate.selectTotalData(null, funNode, LfwRuntimeEnvironment.getPkCorp());
		} catch (BusinessException e) {
			throw new LfwRuntimeException(e.getMessage(), e);
		}
		// Without a template nothing is collected, and the fields keep their earlier values.
		if (totalVO == null)
			return;
		// A null model name sends combo conditions to the plain data type editor.
		templateId = totalVO.getTempletVO() == null ? null : totalVO.getTempletVO().getId();
		modelName = totalVO.getTempletVO() == null ? null : totalVO.getTempletVO().getModelName();
		for (IQtTotalVOProcessor processor : processorList)
			processor.processQueryTempletTotalVO(totalVO);
		QueryConditionVO[] vos = totalVO.getConditionVOs();
		for (int i = 0; vos != null && i < vos.length; i++) {
			// A null used flag counts as used; only an explicit false skips the condition.
			if (vos[i].getIfUsed() != null && !vos[i].getIfUsed().booleanValue())
				continue;
			condFieldList.add(createConditionField(vos[i]));
		}
	}

	/**
	 * Example: a condition flagged both must and default gets COND_MUST, since the checks run in
	 * must, fixed, default order; with no flag it stays COND_NORMAL.
	 */
	private LfwConditionField createConditionField(QueryConditionVO vo) {
		LfwConditionField condField = new LfwConditionField();
		if (Boolean.TRUE.equals(vo.getIfMust()))
			condField.setCondType(LfwConditionField.COND_MUST);
		else if (Boolean.TRUE.equals(vo.getIfImmobility()))
			condField.setCondType(LfwConditionField.COND_FIXED);
		else if (Boolean.TRUE.equals(vo.getIfDefault()))
			condField.setCondType(LfwConditionField.COND_DEFAULT);
		String code = vo.getFieldCode();
		condField.setFieldId(code);
		condField.setField(code);
		condField.setLabel(vo.getFieldName());
		condField.setDefaultValue(vo.getValue());
		String dataType = DataTypeTranslator.translateInt2String(vo.getDataType());
		condField.setDataType(dataType);
		// A null data type is treated as string for both the editor choice and the operators.
		int type = vo.getDataType() == null ? DataTypeTranslator.STRING : vo.getDataType().intValue();
		// Reference conditions get the ref code as editor info and the ref node id as second info,
		// which stays null when no ref model is found for the code.
		if (type == DataTypeTranslator.REF && vo.getConsultCode() != null) {
			condField.setEditorType(EditorTypeConst.REFERENCE);
			condField.setEditorInfo(vo.getConsultCode());
			RefNode refNode = createRefNode(code, vo.getConsultCode());
			if (refNode != null)
				condField.setEditorInfo2(refNode.getId());
		} else if (type == DataTypeTranslator.COMBO && modelName != null) {
			condField.setEditorType("ComboBox");
			condField.setEditorInfo(createEnumCombo(code));
		} else
			condField.setEditorType(EditorTypeConst.dt2etMap.get(dataType));
		// Default operators come from the metadata type; the first becomes the preselected
		// operator, so the factory must return at least one.
		IOperator[] ops = OperatorFactory.getDefaultOperatorsByDataType(getTypeType(type));
		condField.setOperators(ops);
		condField.setOperatorValue(ops[0].getOperatorCode());
		return condField;
	}

	/**
	 * 枚举条件的下拉数据：模板所属实体中同名属性的枚举值，返回其id
	 */
	private String createEnumCombo(String code) {
		StaticComboData comboData = new StaticComboData();
		comboData.setId(code + "_combo");
		try {
			QuickQueryPageModel.initComboData(comboData, MDQueryService.lookupMDQueryService().getBusinessEntityByFullName(modelName).getAttributeByName(code));
		} catch (MetaDataException e) {
			throw new LfwRuntimeException(e.getMessage(), e);
		}
		enumComboList.add(comboData);
		return comboData.getId();
	}

	/**
	 * 参照条件的参照节点及其字段关联：参照主键写入query_extend_field，名称写入query_condition_value
	 */
	private RefNode createRefNode(String code, String refCode) {
		AbstractRefModel model = LfwRefUtil.getRefModel(refCode);
		if (model == null)
			return null;
		int refType = LfwRefUtil.getRefType(model);
		String[] threeEle = new LfwRefGenUtil(model).getRefElements();
		String readDs = code + "queryRefDs";
		String relationId = code + "_relation";
		RefNode refNode = new RefNode();
		refNode.setId(CompIdGenerator.generateRefCompId("queryDs", code));
		refNode.setReadDs(readDs);
		refNode.setWriteDs(CONDITION_DS);
		refNode.setRelationId(relationId);
		refNode.setI18nName(model.getRefTitle());
		refNode.setUserObj(refCode);
		refNode.setPageMeta(ViewModelParser.getReferencePageMetaId(readDs, relationId, refCode, refType));
		refNode.setPath(ViewModelParser.getRefNodePath(refType));
		refNodeList.add(refNode);
		FieldRelation relation = new FieldRelation(relationId);
		relation.setRefDataset(readDs);
		MatchField[] mf = new MatchField[2];
		mf[0] = new MatchField();
		mf[0].setReadField(threeEle[0]);
		mf[0].setWriteField("query_extend_field");
		mf[1] = new MatchField();
		mf[1].setReadField(threeEle[2]);
		mf[1].setWriteField("query_condition_value");
		relation.setMatchFields(mf);
		relationList.add(relation);
		return refNode;
	}

	/**
	 * Maps template data types to metadata types for the operator factory; decimal and money share
	 * UFDOUBLE, and unlisted types fall back to STRING.
	 */
	private int getTypeType(int type) {
		switch (type) {
		case DataTypeTranslator.INTEGER:
			return IType.INTEGER;
		case DataTypeTranslator.DECIMAL:
		case DataTypeTranslator.MONEY:
			return IType.UFDOUBLE;
		case DataTypeTranslator.DATE:
			return IType.UFDATE;
		case DataTypeTranslator.DATETIME:
			return IType.UFDATETIME;
		case DataTypeTranslator.TIME:
			return IType.UFTIME;
		case DataTypeTranslator.BOOLEAN:
			return IType.UFBOOLEAN;
		case DataTypeTranslator.REF:
			return IType.REF;
		case DataTypeTranslator.COMBO:
			return IType.ENUM;
		default:
			return IType.STRING;
		}
	}

	@Override
	public void loadDataset(Dataset queryDs, Dataset queryConditionDs, Dataset queryConditionTreeDs, Dataset savedQueryConditionDs) {
		// Here the target page id comes from a request parameter, not from getParentPageId as in
		// initialize.
		String parentPageId = LfwRuntimeEnvironment.getWebContext().getParameter("otherPageUniqueId");
		queryDs.getResParameters().addParameter(new Parameter(DatasetConstant.QUERY_TEMPLATE_TARGET_PAGEID, parentPageId));
		queryDs.getResParameters().addParameter(new Parameter("multisel", String.valueOf(multisel)));
		for (LfwConditionField condField : condFieldList) {
			// Every condition gives one candidate row.
			queryDs.getRowSet().addRow(condField.translateToQueryRow());
			// 类型3（普通）的条件只作为候选，不进入条件区
			if (condField.getCondType() == LfwConditionField.COND_NORMAL)
				continue;
			Row row = condField.translateToConditionRow();
			queryConditionDs.getRowSet().addRow(row);
			// The tree dataset gets a clone rather than the same Row as the condition dataset.
			queryConditionTreeDs.getRowSet().addRow((Row) row.clone());
		}
		// Each relation pairs with the ref node that carries the same relation id.
		for (FieldRelation relation : relationList)
			queryConditionDs.addFieldRelation(relation);
		addDataToSavedCondition(savedQueryConditionDs);
	}

	/**
	 * 当前模板（无模板时为当前节点）下当前用户、公司可见的常用条件，依次填入id、guid、parentguid、display、kind、note
	 */
	@SuppressWarnings("unchecked")
	private void addDataToSavedCondition(Dataset savedQueryConditionDs) {
		SQLParameter param = new SQLParameter();
		StringBuffer sql = new StringBuffer("select id, guid, parentguid, display, kind, note from pub_myfavorite where ");
		// Placeholders are bound in order: template id or node code, then user, then corp.
		if (templateId != null) {
			sql.append("templateid = ?");
			param.addParam(templateId);
		} else {
			sql.append("templateid is null and node_code = ?");
			param.addParam(LfwRuntimeEnvironment.getWebContext().getParentPageId());
		}
		// Rows with a null user or org are shared with everyone.
		sql.append(" and (cuserid is null or cuserid = ?) and (pk_org is null or pk_org = ?)");
		param.addParam(LfwRuntimeEnvironment.getPkUser());
		param.addParam(LfwRuntimeEnvironment.getPkCorp());
		try {
			List<ObjectNodeVO> list = (List<ObjectNodeVO>) new BaseDAO().executeQuery(sql.toString(), param, new BeanListProcessor(ObjectNodeVO.class));
			for (ObjectNodeVO obj : list) {
				Row row = savedQueryConditionDs.getEmptyRowAndAddToDs();
				row.setString(0, obj.getId());
				row.setString(1, obj.getGuid());
				row.setString(2, obj.getParentguid());
				// Display and note are stored URL-encoded and are decoded as UTF-8.
				row.setString(3, obj.getDisplay() == null ? null : URLDecoder.decode(obj.getDisplay(), "UTF-8"));
				row.setString(4, obj.getKind());
				row.setString(5, obj.getNote() == null ? null : URLDecoder.decode(obj.getNote(), "UTF-8"));
			}
		} catch (BusinessException e) {
			Logger.error(e);
		} catch (UnsupportedEncodingException e) {
			Logger.error(e);
		}
	}

	@Override
	public ComboData[] getComboData() {
		// Combos from QueryTemplateComboUtil come first, then the enum combos.
		List<ComboData> combos = new ArrayList<ComboData>(Arrays.asList(QueryTemplateComboUtil.getComboData(condFieldList)));
		combos.addAll(enumComboList);
		return combos.toArray(new ComboData[combos.size()]);
	}

	@Override
	public List<RefNode> getRefNodeList() {
		// Returns the internal list itself, so changes made by callers affect later calls.
		return refNodeList;
	}

	@Override
	public String getTemplateId() {
		return templateId;
	}
}
