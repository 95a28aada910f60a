/*
 * Fills the datasets of a query-template dialog from a metadata business entity and the query
 * template resolved for the parent page. The constructor looks up the entity by full name and the
 * template data through remote services, then wraps both in an LfwQtConditionWrapper that later
 * calls read from. loadDataset adds the target page parameter and one query row per condition
 * field, condition and tree rows per QMF field, and the user's saved favorites from
 * pub_myfavorite. The org, user and function node are read from LfwRuntimeEnvironment and its web
 * context, both at construction and again when favorites load.
 */
package nc.lfw.querytemplate.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.ddc.IBizObjStorage;
import nc.itf.uap.pf.IPFTemplate;
import nc.itf.uap.querytemplate.IQueryTemplate;
import nc.lfw.common.DatasetConstant;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.core.comp.combodata.ComboData;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.refnode.RefNode;
import nc.lfw.data.Dataset;
import nc.lfw.data.Parameter;
import nc.lfw.data.Row;
import nc.lfw.querytemplate.IQtTotalVOProcessor;
import nc.lfw.querytemplate.model.LfwConditionField;
import nc.lfw.querytemplate.model.LfwQtConditionWrapper;
import nc.md.innerservice.MDQueryService;
import nc.md.model.IBusinessEntity;
import nc.md.model.MetaDataException;
import nc.vo.jcom.lang.StringUtil;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.core.ObjectNodeVO;
import nc.vo.pub.query.QueryTempletTotalVO;
import nc.vo.querytemplate.TemplateInfo;
import nc.vo.querytemplate.favorite.MyFavoritesNode;
import nc.vo.uap.pf.TemplateParaVO;

/**
 * 查询模板为两个主要Dataset转换数据，包括查询条件Dataset与源信息模板Dataset.
 *
 */
public class QueryTemplateDsHandlerForMD implements
		IQueryTemplateDsHandler {

	private String mdFullName;
	
	private LfwQtConditionWrapper wrapper;
	
	/**
	 * mdFullName must be assigned before initialize runs, because getBusinessEntity reads it while
	 * the wrapper is being built.
	 */
	public QueryTemplateDsHandlerForMD(String mdFullName,boolean isLoadFromTemplate){
		this.mdFullName = mdFullName;
		initialize(isLoadFromTemplate);
	}

	
	/**
	 * 数据初始化
	 */
	private void initialize(boolean isLoadFromTemplate){
		// Both arguments come from remote lookups made here. A metadata or template
		// BusinessException surfaces as LfwRuntimeException, so construction fails instead of
		// leaving wrapper null.
		wrapper = new LfwQtConditionWrapper(getBusinessEntity(),initTemplateAttribute(),isLoadFromTemplate);
	}
	
	/**
	 * 初始化条件模板
	 */
	private QueryTempletTotalVO initTemplateAttribute(){

		WebContext ctx = LfwRuntimeEnvironment.getWebContext();
		TemplateInfo tempInfo=new TemplateInfo();
		//模板微服务中userid，factory，group的获取方法
		tempInfo.setPk_Org(LfwRuntimeEnvironment.getPkCorp());
		tempInfo.setCurrentCorpPk(LfwRuntimeEnvironment.getPkCorp());
		//父窗口的查询模板，所以传父窗口的listPage
		tempInfo.setFunNode(ctx.getParentPageId());
		tempInfo.setUserid(LfwRuntimeEnvironment.getPkUser());
		tempInfo.setBusiType(null);
		tempInfo.setNodekey(null);
		
		try {
			
			// getTemplateID returns null when the lookup fails, and selectTotalData is then called
			// with a null template id.
			String templateId = getTemplateID(tempInfo);
			
			tempInfo.setTemplateId(templateId);
			IQueryTemplate queryTemplate = (IQueryTemplate) NCLocator.getInstance().lookup(IQueryTemplate.class.getName());
			QueryTempletTotalVO totalVO = queryTemplate.selectTotalData(tempInfo.getTemplateId(),tempInfo.getFunNode(),tempInfo.getPk_Org());
			return totalVO;
		} catch (BusinessException e) {
			// The localized message is filled with the template id and the cause's message, and
			// the checked exception is rethrown unchecked.
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "QueryTemplateDsHandler-000001",null,new String[]{tempInfo.getTemplateId(),e.getMessage()}));
		}
	}
	
	/**
	 * Copies org, org type, function node, user, business type and node key into a TemplateParaVO.
	 * A BusinessException is only logged, so callers must accept a null id.
	 */
	private String getTemplateID(TemplateInfo tempInfo) {
		TemplateParaVO paraVo = new TemplateParaVO();
		//查询模板类型
		paraVo.setTemplateType(1);
		paraVo.setPk_orgUnit(tempInfo.getPk_Org());
		paraVo.setOrgType(tempInfo.getOrgType());
		paraVo.setFunNode(tempInfo.getFunNode());
		paraVo.setOperator(tempInfo.getUserid());
		paraVo.setBusiType(tempInfo.getBusiType());
		paraVo.setNodeKey(tempInfo.getNodekey());
		IPFTemplate pftemplate = (IPFTemplate) NCLocator.getInstance().lookup(IPFTemplate.class.getName());
		String templateid = null;
		try {
			templateid = pftemplate.getTemplateId(paraVo);
		} catch (BusinessException e) {
			Logger.error("exception when find the template id ", e);
		}
		return templateid;
	}
	


	/**
	 * 在queryDs中添加目标页面参数，以及各条件字段对应的行数据
	 * @param queryDs
	 */
	private void addDataToQueryDs(Dataset queryDs) {
		
		// The request parameter "otherPageUniqueId" is stored as the result parameter under the
		// target-page key, so the page that receives the query can be identified.
		String parentPageId = LfwRuntimeEnvironment.getWebContext().getParameter("otherPageUniqueId");
		
		queryDs.getResParameters().addParameter(new Parameter(DatasetConstant.QUERY_TEMPLATE_TARGET_PAGEID,parentPageId));
		
		Iterator<LfwConditionField> it = wrapper.getConditionFieldList().iterator();
		while(it.hasNext()){
			LfwConditionField condField = it.next();
			// Rows are appended in the wrapper's condition-field order, one per field.
			Row row = condField.translateToQueryRow();
			queryDs.getRowSet().addRow(row);
		}
		
	}
	
	@Override
	public void loadDataset(Dataset queryDs,Dataset queryConditionDs,Dataset queryConditionTreeDs,Dataset savedQueryConditionDs) {
		// Saved conditions load last. Their SQL builder also stores a TemplateInfo as the runtime
		// user object.
		addDataToQueryDs(queryDs);
		addDataToConditionDs(queryConditionDs,queryConditionTreeDs);
		addDataToSavedCondition(savedQueryConditionDs);
	}

	@Override
	public ComboData[] getComboData() {
		// The combos are built from the same condition-field list that fills queryDs, so combo
		// "comb_"+fieldId matches each query row's field.
		return QueryTemplateComboUtil.getComboData(wrapper.getConditionFieldList());
	}
	
	/**
	 * 将可在条件模板和条件树中显示的条件模板字段组装成Row放入相应的Dataset.
	 * @param conditionDs
	 * @param conditionTreeDs
	 */
	private void addDataToConditionDs(Dataset conditionDs,Dataset conditionTreeDs){
		// Uses the QMF field list, not the condition-field list used for queryDs.
		Iterator<LfwConditionField> it = wrapper.getQMFFieldList().iterator();
		while(it.hasNext()){
			LfwConditionField cond = it.next();
			Row row = cond.translateToConditionRow();
			conditionDs.getRowSet().addRow(row);
			// The tree dataset gets a clone so the two datasets do not share one Row instance.
			conditionTreeDs.getRowSet().addRow((Row)row.clone());
		}
	}
	
	/**
	 * 查询条件模板
	 */
	private void addDataToSavedCondition(Dataset savedQueryConditionDs){
		 //1、定义结果
		 String sqlStr = getSQLStr();
		 String storageClassName = "nc.bs.pub.quertytemplate.MyFavoritesStorage";
		 
		 try {
			//2、查询
			IBizObjStorage storage = (IBizObjStorage) NCLocator.getInstance().lookup(IBizObjStorage.class.getName());
			// The storage class name selects favorites storage, and sqlStr filters pub_myfavorite
			// rows for the current template, user and org.
			ObjectNodeVO[] objNodeVOs = storage.loadAllObjectNodeData(LfwRuntimeEnvironment.getDatasource(), storageClassName, sqlStr);
			//3、填充
			if (objNodeVOs != null) {
				for (ObjectNodeVO obj : objNodeVOs) {
					// Columns are filled by position: 0 id, 1 guid, 2 parentguid, 3 display, 4
					// kind, 5 note.
					Row row = savedQueryConditionDs.getEmptyRowAndAddToDs();
					row.setString(0, obj.getId());
					row.setString(1, obj.getGuid());
					row.setString(2, obj.getParentguid());
					// Display and note are stored URL-encoded as UTF-8. For example "a%20b+c"
					// decodes to "a b c".
					row.setString(3, URLDecoder.decode(obj.getDisplay(), "UTF-8"));
					row.setString(4, obj.getKind());
					row.setString(5, obj.getNote()==null?null:URLDecoder.decode(obj.getNote(), "UTF-8"));
				}
			}
		} catch (BusinessException e) {
			// Errors are logged and swallowed, so rows added before a failure stay in the dataset
			// and loading continues.
			Logger.error(e);
		} catch (UnsupportedEncodingException e) {
			Logger.error(e);
		}
		
	}
	
	private String getSQLStr(){
		WebContext ctx = LfwRuntimeEnvironment.getWebContext();
		TemplateInfo tempInfo=new TemplateInfo();
		//模板微服务中userid，factory，group的获取方法
		tempInfo.setPk_Org(LfwRuntimeEnvironment.getPkCorp());
		tempInfo.setCurrentCorpPk(LfwRuntimeEnvironment.getPkCorp());

		tempInfo.setFunNode(ctx.getParentPageId());
		tempInfo.setUserid(LfwRuntimeEnvironment.getPkUser());

		tempInfo.setBusiType(null);
		tempInfo.setNodekey(null);
		
		//根据条件获取模板id
		String templateId = getTemplateID(tempInfo);
		tempInfo.setTemplateId(templateId);
		
		// The filled TemplateInfo is published as the runtime user object.
		LfwRuntimeEnvironment.setUserObj(tempInfo);
		String m_selfLoadSQL = null;
		StringBuffer loadSelectSQL = new StringBuffer("select kind,guid,id,display,parentguid, ");
		loadSelectSQL.append(StringUtil.getUnionStr(MyFavoritesNode.PRIVATE_FLDS, ",", ""));
		loadSelectSQL.append(" from pub_myfavorite where ");
		if (m_selfLoadSQL != null && m_selfLoadSQL.trim().length() != 0) {
			loadSelectSQL.append(m_selfLoadSQL);
		} else {
			if (tempInfo == null) {
				loadSelectSQL.append(" 1=0 ");
			} else {

				// 1.template id
				String tmpSQLSegment = "";
				// A known template id matches on id alone. node_code is filtered only when the id
				// is null.
				tmpSQLSegment = tempInfo.getTemplateId() == null ? " templateid is null " : "templateid = '" + escapeSql(tempInfo.getTemplateId()) + "'";
				loadSelectSQL.append(tmpSQLSegment);

				// 2. fun node
				if (tempInfo.getTemplateId() == null) {
					tmpSQLSegment = tempInfo.getFunNode() == null ? " node_code is null " : "node_code = '" + escapeSql(tempInfo.getFunNode()) + "'";
					loadSelectSQL.append(" and " + tmpSQLSegment);
				}

				// 3. user id
				tmpSQLSegment = tempInfo.getUserid() == null ? " cuserid is null " : "( cuserid is null or cuserid = '" + escapeSql(tempInfo.getUserid()) + "')";
				loadSelectSQL.append(" and " + tmpSQLSegment);

				// 4. pk corp
				tmpSQLSegment = tempInfo.getPk_Org() == null ? " pk_org is null " : "( pk_org is null or pk_org = '" + escapeSql(tempInfo.getPk_Org()) + "')";
				loadSelectSQL.append(" and " + tmpSQLSegment);

				// The org-type filter is added only when the TemplateInfo carries an org type.
				if (tempInfo.getOrgType() != null) {
					// 5. OrgType
					tmpSQLSegment = "(orgtypecode is null or orgtypecode = '" + escapeSql(tempInfo.getOrgType()) + "')";
					loadSelectSQL.append(" and " + tmpSQLSegment);
				}
			}
			m_selfLoadSQL = loadSelectSQL.toString();
		}
		return loadSelectSQL.toString();
	}
	
	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSql(Object value){
		// Doubles each single quote so the value stays one SQL string literal. For example a'b
		// becomes a''b.
		return String.valueOf(value).replace("'", "''");
	}
	
	private IBusinessEntity getBusinessEntity(){
		try {
			// A MetaDataException is wrapped unchecked, so a bad full name fails the constructor.
			return MDQueryService.lookupMDQueryService().getBusinessEntityByFullName(mdFullName);
		} catch (MetaDataException e) {
			throw new LfwRuntimeException(e);
		}
	}

	@Override
	public List<RefNode> getRefNodeList() {
		// Always returns null, so callers get no reference nodes from this handler.
		return null;
	}

	//不需要注册
	@Override
	public void registerTotalVOProcessor(IQtTotalVOProcessor processor) {		
	}

	@Override
	public void initialize(Dataset queryDs) {		
	}

	@Override
	public String getTemplateId() {
		// Always returns null, even though a template id is resolved internally.
		return null;
	}
}
