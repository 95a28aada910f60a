/*
 * Turns a bill template into web-page Dataset objects, one per metadata entity that the template's
 * items point to. generateFromMetaData walks every body item once: non-metadata items become plain
 * fields, and metadata items go through buildMDField. Reference items also get a display companion
 * field with the suffix "_mc". While it walks, it fills several maps keyed by dataset id, entity
 * path or tab code. After the loop, fillAssociationField, fillRefRelationField and
 * generateFieldRelation run over those maps, so they see every field already built.
 */
package nc.lfw.billtemplate.generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;

import nc.bs.logging.Logger;
import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.util.BillTemplateUserDefInfoUtil;
import nc.lfw.billtemplate.util.IWebElementGenerator;
import nc.lfw.common.DataTypeTranslator;
import nc.lfw.common.DatasetConstant;
import nc.lfw.common.LfwTypeToITypeTranslator;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.comp.WebElement;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.PageMeta;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.FieldRelation;
import nc.lfw.data.MatchField;
import nc.lfw.data.Property;
import nc.lfw.data.WhereField;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;
import nc.lfw.reference.util.LfwRefGenUtil;
import nc.lfw.reference.util.LfwRefUtil;
import nc.lfw.util.JsURLEncoder;
import nc.lfw.util.StringUtil;
import nc.md.MDBaseQueryFacade;
import nc.md.innerservice.MDQueryService;
import nc.md.model.AssociationKind;
import nc.md.model.IAssociation;
import nc.md.model.IAttribute;
import nc.md.model.IBusinessEntity;
import nc.md.model.IComponent;
import nc.md.model.IEnumValue;
import nc.md.model.MetaDataException;
import nc.md.model.type.IRefType;
import nc.md.model.type.IType;
import nc.md.model.type.impl.EnumType;
import nc.md.model.type.impl.RefType;
import nc.md.util.MDUtil;
import nc.ui.bd.ref.AbstractRefModel;
import nc.ui.bd.ref.costomize.RefCustomizedUtil;
import nc.vo.bd.access.BdinfoManager;
import nc.vo.bd.access.BdinfoVO;
import nc.vo.bd.def.DefVO;
import nc.vo.bd.ref.RefCustomizedVO;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.bill.BillTabVO;
import nc.vo.pub.bill.BillTempletBodyVO;
import nc.vo.pub.bill.BillTempletVO;
import nc.vo.pub.bill.IMetaDataProperty;
import nc.vo.pub.bill.MetaDataPropertyFactory;

/**
 * Holds no state between calls except the logger; each generation builds its own maps, so one
 * instance can be reused for several templates.
 */
public class WebDatasetGenerator implements IWebElementGenerator {
	
	private LfwLogger logger = LoggerManager.getLogger(WebDatasetGenerator.class);
	/**
	 * The controller, the type code, the page meta and the user-defined map's caller context are
	 * ignored; only the template and the user-defined item map drive the result.
	 */
	@Override
	public WebElement[] generateElements(BillTempletVO billVO, ILfwBillControllerBase ctrl,int type,PageMeta pageMeta,Map<String, Map<String, DefVO>> defitemsMap) {
			return generateFromMetaData(billVO,defitemsMap);
	}
	
	/**
	 * Returns null when the template has no body items. Otherwise it returns every dataset in
	 * dsMap, in HashMap iteration order rather than template order.
	 */
	private WebElement[] generateFromMetaData(BillTempletVO billVO,Map<String, Map<String, DefVO>> defitemsMap) {
		BillTempletBodyVO[] bodyVos = billVO.getBodyVO();
		if(bodyVos == null) return null;
		//表示Dataset Id与Dataset的映射关系
		Map<String, Dataset> dsMap = new HashMap<String, Dataset>();
		//表示表体页签与Dataset的映射关系
		Map<String, Dataset> tabCodeMap = new HashMap<String, Dataset>();
		//表示表体页签与未加入Dataset的游荡字段的映射关系
		Map<String,List<Field>> orphanMap = new HashMap<String,List<Field>>();
		//表示每个Dataset中参照字段与其显示字段的映射关系
		Map<String,Map<String,Field>> refFieldMap = new HashMap<String,Map<String,Field>>();
		//表示元数据路径与实体的映射关系
		Map<String,IBusinessEntity> entityMap = new HashMap<String,IBusinessEntity>();
		//表示每个Dataset中字段的元数据关联关系
		Map<String,Map<String,String>> mdRefRelationMap = new HashMap<String,Map<String,String>>();
		
		// Stays null unless some item's entity path equals the head's metadata class, and in that
		// case the association and component steps after the loop are skipped.
		IBusinessEntity masterEntity = null;
		for (BillTempletBodyVO bodyVO:bodyVos)
		{
			//非元数据字段
			if (bodyVO.getMetadataproperty() == null)
			{
				// A non-metadata item is filed by its tab code. If no dataset has been created for
				// that tab yet, the field waits in orphanMap until the first metadata item of the
				// tab creates one.
				Field field = buildNotMDField(bodyVO);
				Dataset ds = tabCodeMap.get(bodyVO.getTable_code());
				//由于dataset有可能还未生成，所以先放进之前的orphanMap中.
				if (ds == null)
				{
					List<Field> orphanList = orphanMap.get(bodyVO.getTable_code());
					if (orphanList == null)
					{
						orphanList = new ArrayList<Field>();
						orphanMap.put(bodyVO.getTable_code(), orphanList);
					}
					orphanList.add(field);
				}
				else
					ds.getFieldSet().addField(field);
			}
			else
			{
				// With an id column set, the entity comes from the item that the id column names,
				// not from this item's own property, so the field joins that item's dataset.
				String idColName = bodyVO.getIdcolname();
				String metaId = null;
			//需要进行关联元数据路径
				if (idColName != null)
				{
					metaId = parseDatasetPartId(getTargetBodyVO(bodyVO.getPos(), idColName, billVO).getMetadataproperty());
				}
				else
				{
					metaId = parseDatasetPartId(bodyVO.getMetadataproperty());
				}
				// Null on the first item of an entity; it is filled by the lookup below and cached
				// in entityMap, so later items of the same dataset reuse it.
				IBusinessEntity entity = entityMap.get(metaId);
				String dsId = metaId.replaceAll("\\.", "_");
				Dataset ds = dsMap.get(dsId);
				
				Map<String,DefVO> defMap = null;
				if(defitemsMap != null){
					defMap = defitemsMap.get(dsId);
				}
				
				
				try {
					if (ds == null)
					{
						ds = new Dataset();
						// Only a new dataset gets these settings; later items of the same entity
						// reuse the object found in dsMap.
						ds.setLazyLoad(true);
						//取得实体
						entity = MDQueryService.lookupMDQueryService().getBusinessEntityByFullName(metaId);
						// An unknown entity path stops generation with a message that carries the
						// path and the current datasource.
						if (entity == null)
							throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","WebDatasetGenerator-000000",null,new String[]{metaId, LfwRuntimeEnvironment.getDatasource()}));
						entityMap.put(metaId, entity);
						// The master entity's dataset keeps its default save type; every other
						// dataset is saved whole through Dataset.ALL_SAVE.
						if (metaId.equals(billVO.getHeadVO().getMetadataclass()))
							masterEntity = entity;
						else ds.setAjaxSaveType(Dataset.ALL_SAVE);
						ds.setId(dsId);
						dsMap.put(dsId, ds);
						// Only the tab code of the item that creates the dataset is recorded, so
						// non-metadata items reach a dataset through that code alone.
						tabCodeMap.put(bodyVO.getTable_code(), ds);
						
						BillTabVO[] tabs= billVO.getHeadVO().getStructvo().getBillTabVOs();
						BillTabVO tabVO = null;
						// The first tab whose code matches wins; a null tab array skips the search
						// and leaves the page size unchanged.
						for (int i = 0; tabs != null && i < tabs.length; i++) {
							if(tabs[i].getTabcode().equals(bodyVO.getTable_code())) {
								tabVO = tabs[i];
								break;
							}
						}
						if(tabVO != null) {
							String info = tabVO.getVdef3();
							BillTemplateUserDefInfoUtil util = new BillTemplateUserDefInfoUtil(info);
							// The tab's vdef3 text holds user-defined attributes. A page size that
							// is present but not numeric makes Integer.parseInt throw
							// NumberFormatException.
							String pageSizeStr = util.getAttributeValue(BillTemplateConst.grid_pageSize);
							if(pageSizeStr != null) {
								int pageSize = Integer.parseInt(pageSizeStr);
								ds.getPaginationInfo().setPageSize(pageSize);
							}
						}
						ds.setObjMeta(metaId);
						// buildMDField puts into this inner map without a null check, so it must
						// exist before any field of the dataset is built.
						refFieldMap.put(dsId, new HashMap<String,Field>());
						// Removing the list moves the waiting fields in exactly once, even when
						// later items of the same tab come through here.
						List<Field> orphanList = orphanMap.remove(bodyVO.getTable_code());
						if (orphanList != null)
						{
							Iterator<Field> it = orphanList.iterator();
							while (it.hasNext())
							{
								ds.getFieldSet().addField(it.next());
							}
						}

					}
					String itemKey = bodyVO.getItemkey();
					DefVO defVO = null;
					if(defMap != null){
						defVO = defMap.get(itemKey);
					}
					buildMDField(ds, bodyVO, refFieldMap,mdRefRelationMap, idColName, entity,defVO);
					
				} catch (MetaDataException e) {
					logger.error(e);
					throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","WebDatasetGenerator-000003", null, new String[]{e.getMessage()}));
				}
			}
		}
		// These steps must follow the loop: fillRefRelationField looks up fields by key, and
		// relations need every companion field recorded in refFieldMap.
		fillAssociationField(masterEntity, entityMap, dsMap);
		fillRefRelationField(mdRefRelationMap,dsMap);
		//创建dataset之间的关联关系。
		Iterator<Entry<String, Map<String,Field>>> it = refFieldMap.entrySet().iterator();
		while (it.hasNext())
		{
			Entry<String, Map<String,Field>> entry = it.next();
			Dataset ds = dsMap.get(entry.getKey());
			// Every dataset created above has an entry in refFieldMap, so dsMap.get never misses
			// here.
			ds.setFieldRelations(generateFieldRelation(entry.getValue(), billVO.getPrimaryKey()));
		}
		
		if (masterEntity != null)
		{
			// The master entity's container is cast to IComponent to list all entities of that
			// component.
			@SuppressWarnings("unchecked")
			List<IBusinessEntity> entityList = ((IComponent)masterEntity.getContainer()).getBusinessEntities();
			fillDsNotInTemplate(dsMap, entityList);
		}
		return dsMap.values().toArray(new Dataset[0]);
	}
	
	protected void buildMDField(Dataset ds, BillTempletBodyVO bodyVO,Map<String,Map<String,Field>> refFieldMap, 
			Map<String,Map<String,String>> mdRefRelationMap,String idColName, IBusinessEntity entity,DefVO defVO) throws MetaDataException{
		String itemKey = bodyVO.getItemkey();
		String dsId = ds.getId();
		// A repeated item key in the same dataset is ignored, so the first template item with that
		// key decides the field.
		if(ds.getFieldSet().getField(itemKey) != null){

			return;
		}
		Field field = new Field();
		IAttribute attr = MDBaseQueryFacade.getInstance().getAttributeByFullName(bodyVO.getMetadataproperty());
		if (attr == null)
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","WebDatasetGenerator-000001", null, new String[]{bodyVO.getMetadataproperty()}));
		//自定义项
		if(defVO != null){
			// User-defined items start as String. The number label gives Integer, or Double when
			// digitnum is above zero, so digitnum 2 gives Double and 0 or null keeps Integer.
			String defDataType = "String";
			String type = defVO.getType();
			if(type.equals("备注")){
				defDataType="String";
			}else if(type.equals("日期")){
				defDataType = "Date";
			}else if(type.equals("数字")){
				defDataType="Integer";
				if(defVO.getDigitnum() != null && defVO.getDigitnum().intValue() > 0){
					defDataType="Double";
				}
			}else if(type.equals("统计")){
				// For this label the item stores a key to a base archive, and the companion "_mc"
				// field shows its name. The reference mode is the archive's ref node name, or its
				// bdcode when the archive is user-defined.
				Property p = new Property();
				p.setName("sourceRefField");
				p.setValue(itemKey);
				field.addProperty(p);
				BdinfoVO bdinfo = BdinfoManager.getBdInfoVO(defVO.getDefdef().getPk_bdinfo());
				String refMode = bdinfo.getRefnodename(); 
				if(bdinfo.getIsdef() != null && bdinfo.getIsdef().booleanValue()){
					refMode = bdinfo.getBdcode();
				}
				
				if(refMode != null){
					String refType = bodyVO.getReftype();
					boolean returnCode = false;
					boolean usePower = true;
					boolean selLeafOnly = false;
					
					// Flags are read only when the ref type holds a comma, so "code=Y,dp=N,nl=N"
					// sets returnCode true, usePower false and selLeafOnly true. A single pair
					// with no comma is ignored, and so is any token without "=".
					if (refType != null && !refType.equals("") && refType.indexOf(",") != -1) {

						String[] attrStrs = refType.split(",");
						for (int i = 0; i < attrStrs.length; i++) {
							String[] conf = attrStrs[i].split("=");
							if (conf.length == 1)
								continue;
							else if (conf[0].equals("code"))
								returnCode = conf[1].equals("Y");
							else if (conf[0].equals("dp"))
								usePower = !conf[1].equals("N");
							else if (conf[0].equals("nl"))
								selLeafOnly = conf[1].equals("N");
						}
					}
					Field extField = null;
					// Here the archive's ref node name fills the display-name slot, no metadata
					// path is given, and the archive's name column becomes the companion's bound
					// field.
					extField = doFillRefFeatures(attr, refMode,itemKey, true, bdinfo.getRefnodename(), null,bdinfo.getNamefieldname(), returnCode, usePower, selLeafOnly);
					//判断是否根据基准档案和基础档案互相取数
					if(bdinfo.getBaseDocTableName() != null){
						//主键取数公式，根据基准主键取基础主键
						String loadFormular1 = "basedoc_pk->getColValue(" + bdinfo.getTablename() + "," + bdinfo.getBaseDocTablePkName() + "," + bdinfo.getTablepkname()+","+ 
								itemKey + ")"; 
						//取数公式，根据基础主键取基础档案名称
						String loadFormular2 = itemKey + "_mc" + "->getColValue(" + bdinfo.getBaseDocTableName() + "," + bdinfo.getNamefieldname() + "," + 
								bdinfo.getBaseDocTablePkName() + ", basedoc_pk)"; 
						// With a base-doc table, two formulas joined by ";" run in order: the
						// first loads basedoc_pk from the item's key, and the second uses
						// basedoc_pk to load the name into "<itemKey>_mc".
						field.setLoadFormular(loadFormular1 + ";" + loadFormular2);
					}
					else{
						// Without a base-doc table, one formula reads the name column by the
						// item's key: item "d1" gives "d1_mc->getColValue(table,name,pk,d1)".
						String loadFormular = itemKey + "_mc" + "->getColValue(" + bdinfo.getTablename() + "," + bdinfo.getNamefieldname()	+ "," +	bdinfo.getTablepkname()+","+itemKey + ")"; 
						field.setLoadFormular(loadFormular);
					}
					if(defVO != null && defVO.getDefname() != null)
					{
						extField.setText(defVO.getDefname());
					}
					else{
						extField.setI18nName(bodyVO.getDefaultshowname() == null ? attr.getDisplayName() : bodyVO.getDefaultshowname());
						extField.setText(bodyVO.getDefaultshowname() == null ? attr.getDisplayName() : bodyVO.getDefaultshowname());
					}
					
					ds.getFieldSet().addField(extField);
					Map<String,Field> map = refFieldMap.get(dsId);
					// Recording the companion here makes generateFieldRelation build a relation
					// for this item.
					map.put(itemKey, extField);
				}
	    	}
			
			field.setDataType(defDataType);
			field.setText(defVO.getDefname());
			field.setNullAble(!bodyVO.getNullflag());
			Property prop = new Property();
			prop.setName("refselfdef");
			field.addProperty(prop);
			
		}else{
			//基本类型
			IType dataType = attr.getDataType();
			boolean isCustomized = false;
			String refType = bodyVO.getReftype();
			String oldRefType = refType;
			String[] attrTokens = null;
			// Type code 56 with a real ref type is handled as customized. "T:m,x" looks up type id
			// "T" and keeps ["m","x"] as tokens; without a colon the whole ref type is used as the
			// type id.
			if (dataType.getTypeType() == 56
					&& bodyVO.getReftype()!=null && !bodyVO.getReftype().equals("null"))
			{
				isCustomized = true;
				if(refType != null){
					int index = refType.indexOf(":");
					if(index != -1){
						String[] tokens = refType.split(":");
						refType = tokens[0];
						if(tokens.length > 1){
							attrTokens = tokens[1].split(",");
						}
					}
					dataType = MDBaseQueryFacade.getInstance().getTypeByID(refType, 300);
				}
			}
			// Reached when the attribute has no type or the customized type id is unknown; the
			// message names the property and the ref type.
			if (dataType == null)
			{
				throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","WebDatasetGenerator-000002",null, new String[]{bodyVO.getMetadataproperty(), bodyVO.getReftype()}));
			}
			//枚举类型
			if (dataType.getTypeType() == 203)
			{
				// Enum values become combo key and value lists; see fillEnumFeature.
				fillEnumFeature(field, dataType);
			}
			//参照:元数据
			else if (dataType.getTypeType() == 204
					|| dataType.getTypeType() == 201
					)
			{
				// Stays null on the metadata path; on the customized path it is the first token
				// after the colon, or null when there was no colon.
				String selfRefMode = null;
				Field extField;
				if (!isCustomized)
					extField = doFillMDRefFeature(dataType, entity, attr, refType, bodyVO,itemKey);
				else {
					if (attrTokens != null) {
						selfRefMode = attrTokens[0];
					}
					extField = doFillCustomizedRefFeature(
							dataType,
							entity,
							attr,
							selfRefMode,oldRefType,
							bodyVO,itemKey);
					// Adds a load formula and a customized marker on the source field when the
					// reference model resolves to a known archive.
					if (isCustomized)
						fillCustomizedRefFeatures(itemKey,field,selfRefMode);
				}
				// A user-defined name only sets the companion's i18n name; otherwise the resource
				// id and the shown name or the attribute's display name are used.
				if(defVO != null && defVO.getDefname() != null)
				{
					extField.setI18nName(defVO.getDefname());
				}
				else{
					String resId = bodyVO.getResid();
					if(resId != null){
						extField.setI18nName(resId);
					}
					extField.setText(bodyVO.getDefaultshowname() == null ? attr.getDisplayName() : bodyVO.getDefaultshowname());
				}
				
				ds.getFieldSet().addField(extField);
				Map<String,Field> map = refFieldMap.get(dsId);
				map.put(itemKey, extField);

				// Links the source field back to the item key, the same key the companion carries
				// as refKey.
				Property p = new Property();
				p.setName("sourceRefField");
				p.setValue(itemKey);
				field.addProperty(p);
				
				//获取元数据侧的关联关系。
				if (bodyVO.getMetadatarelation() != null)
				{
					// Relations are only collected here and applied by fillRefRelationField after
					// every field exists, because they may name fields built later.
					Map<String,String> keyRelationMap = mdRefRelationMap.get(dsId);
					if (keyRelationMap == null)
					{
						keyRelationMap = new HashMap<String,String>();
						mdRefRelationMap.put(dsId, keyRelationMap);
					}
					keyRelationMap.put(itemKey, bodyVO.getMetadatarelation());
				}
				
				try {
					String defaultValue = bodyVO.getDefaultvalue();
					// A literal default not starting with "@" is matched through the reference
					// model. The first matching row's column for the first reference element
					// replaces the default, which generateFieldRelation also copies into the item.
					if(defaultValue != null && !defaultValue.startsWith("@")){
						String refMode = null;
						if(isCustomized){
							refMode = selfRefMode;
						}
						else if(refType != null && !"".equals(refType)){
							refMode = refType;
						}
						else refMode = attr.getRefModelName();
						AbstractRefModel refModel = LfwRefUtil.getRefModel(refMode);
						LfwRefGenUtil refUtil = new LfwRefGenUtil(refModel);
						String[] threeEle = refUtil.getRefElementsNoTrans();
						refModel.setBlurFields(threeEle);
						refModel.setBlurValue(defaultValue);
						Vector dataV =refModel.matchBlurData(defaultValue);
						if(dataV != null && dataV.size() > 0){
							int index = refModel.getFieldIndex(threeEle[0]);
							defaultValue = (String)((Vector)dataV.get(0)).get(index);
							if(defaultValue != null){
								field.setDefaultValue(defaultValue);
							}
						}
					}
				} catch (Exception e) {
					Logger.error(e.getMessage(),e);
				}
				
			
			}
			//日期
			else if (dataType.getTypeType() == 33)
			{
				fillDateFeatures(field);
			}
			else if (dataType.getTypeType() == 31){
				// Splitting with limit -1 keeps trailing empty tokens, so "2,,,Y,N,Y,Y" keeps
				// seven tokens. The customized path reuses the tokens after the colon instead.
				if(!isCustomized  && bodyVO.getReftype() != null && !bodyVO.getReftype().equals("null") && refType != null  ){
					attrTokens = refType.split(",", -1);
				}
				fillDoubleFeatures(field, attrTokens);
			}
			// Set after every branch, so for references the type comes from the resolved metadata
			// type and not from the companion.
			field.setDataType(LfwTypeToITypeTranslator.translateITypeToString(dataType));
			String resId = bodyVO.getResid();
			if(resId != null){
				field.setI18nName(resId);
			}
			field.setText(bodyVO.getDefaultshowname() == null ? attr.getDisplayName() : bodyVO.getDefaultshowname());
		}
		
		// A default found by reference matching wins, then the template's default, then the
		// attribute's own default.
		if(field.getDefaultValue() == null){
			String defaultValue = bodyVO.getDefaultvalue();
			field.setDefaultValue(defaultValue == null ? attr.getDefaultValue() : defaultValue);
		}
		field.setField(bodyVO.getMetadatapath());
		field.setId(itemKey);
		// Order matters: attributes not in the model are always nullable, attributes marked not
		// nullable are always required, and only then does the template's null flag count.
		if(attr.isNotExistInModel())
		{
			field.setNullAble(true);
		}
		else if(!attr.isNullable()){
			field.setNullAble(false);
		}
		else field.setNullAble(!bodyVO.getNullflag());
		// Compares with the entity cached when the dataset was created; the attribute equal to the
		// key attribute is flagged as primary key.
		if(entity.getKeyAttribute().equals(attr))
		{
			field.setPrimaryKey(true);
		}
		// Edit and validate formulas are URL-encoded with UTF-8, but load formulas are stored as
		// written.
		if (bodyVO.getEditformula() != null){
			field.setEditFormular(JsURLEncoder.encode(bodyVO.getEditformula(), "UTF-8"));
		}
		if(bodyVO.getValidateformula() != null){
			field.setValidateFormula(JsURLEncoder.encode(bodyVO.getValidateformula(), "UTF-8"));
		}
		if(field.getLoadFormular() == null){
			field.setLoadFormular(bodyVO.getLoadformula());
		}
		
		// The tab code is recorded only when some formula exists.
		if (field.getEditFormular() != null || field.getLoadFormular() != null){
			field.setFormularTabCode(bodyVO.getTable_code());
		}
		if (bodyVO.getLockflag() != null && bodyVO.getLockflag())
		{
			field.setLock(true);
		}
		//优先取模板中定义的输入长度，未定义时取属性长度
		Integer inputLength = bodyVO.getInputlength();
		// A template length below zero or null falls back to the attribute length. Only values
		// above zero emit the property: 0 in the template emits none, and -1 with attribute length
		// 20 emits "20".
		if(inputLength == null || inputLength.intValue() < 0){
			inputLength = attr.getLength();
		}
		if(inputLength != null && inputLength.intValue() > 0){
			Property sizeProp = new Property();
			sizeProp.setName(DatasetConstant.MAX_LENGTH);
			sizeProp.setValue(inputLength.toString());
			field.addProperty(sizeProp);
		}
		//字段是否可编辑
		Property rProp = new Property();
		rProp.setName("enable");
		rProp.setValue(attr.isReadOnly() ? "0" : "1");
		field.addProperty(rProp);
		String maxValue = attr.getMaxValue();
		String minValue = attr.getMinValue();
		if (maxValue != null)
		{
			Property maxProp = new Property();
			maxProp.setName(DatasetConstant.MAX_VALUE);
			maxProp.setValue(maxValue);
			field.addProperty(maxProp);
		}
		if (minValue != null){
			Property minProp = new Property();
			minProp.setName(DatasetConstant.MIN_VALUE);
			minProp.setValue(minValue);
			field.addProperty(minProp);
		}
		// Marks fields whose dataset was chosen through an id column, naming that column.
		if (idColName != null)
		{
			Property prop = new Property();
			prop.setName("refField");
			prop.setValue(idColName);
			field.addProperty(prop);
		}
		// The three user-defined template values are copied with trailing whitespace trimmed.
		String userDefine1 = bodyVO.getUserdefine1();
		if(userDefine1 != null){
			Property p = new Property();
			p.setName(BillTemplateConst.BILL_TEMPLATE_FIELD_DEF1);
			p.setValue(StringUtil.trimTrailing(userDefine1));
			field.addProperty(p);
		}
		String userDefine2 = bodyVO.getUserdefine2();
		if(userDefine2 != null){
			Property p = new Property();
			p.setName(BillTemplateConst.BILL_TEMPLATE_FIELD_DEF2);
			p.setValue(StringUtil.trimTrailing(userDefine2));
			field.addProperty(p);
		}
		String userDefine3 = bodyVO.getUserdefine3();
		if(userDefine3 != null){
			Property p = new Property();
			p.setName(BillTemplateConst.BILL_TEMPLATE_FIELD_DEF3);
			p.setValue(StringUtil.trimTrailing(userDefine3));
			field.addProperty(p);
		}
		// The field is added after its "_mc" companion, so a reference's companion comes before
		// its source in the field set.
		ds.getFieldSet().addField(field);
	
	}

	/**
	 * Token 0 always becomes the precision. The other flags need exactly seven tokens and are
	 * added only for the values checked here: Y at index 5, Y at 3, N at 4 and Y at 6. Tokens 1
	 * and 2 are not read.
	 */
	private void fillDoubleFeatures(Field field, String[] attrTokens) {
		if(attrTokens != null){
			Property p = new Property();
			p.setName("precision");
			p.setValue(attrTokens[0]);
			field.addProperty(p);
			if(attrTokens.length == 7){
				if(attrTokens[5].equals("Y")){
					p = new Property();
					p.setName("qianfenwei");
					p.setValue(attrTokens[5]);
					field.addProperty(p);
				}
				if(attrTokens[3].equals("Y")){
					p = new Property();
					p.setName("fushured");
					p.setValue(attrTokens[3]);
					field.addProperty(p);
				}
				if(attrTokens[4].equals("N")){
					p = new Property();
					p.setName("fushuno");
					p.setValue(attrTokens[4]);
					field.addProperty(p);
				}
				if(attrTokens[6].equals("Y")){
					p = new Property();
					p.setName("zeronull");
					p.setValue(attrTokens[6]);
					field.addProperty(p);
				}
			}
		}
	}

	/**
	 * Does nothing when the reference model or its archive cannot be found; otherwise it builds
	 * the same name formulas as the user-defined branch and marks the field customized.
	 */
	protected void fillCustomizedRefFeatures(String itemKey, Field field,
			String selfRefMode) {
		AbstractRefModel refModel = LfwRefUtil.getRefModel(selfRefMode);
		if(refModel != null){
			// The archive is found by the table name of the reference model.
			BdinfoVO bdinfo = BdinfoManager.getBdInfoVObyDTableName(refModel.getTableName());
			if(bdinfo != null){
				//判断是否根据基准档案和基础档案互相取数
				if(bdinfo.getBaseDocTableName() != null){
					//主键取数公式，根据基准主键取基础主键
					String loadFormular1 = "basedoc_pk->getColValue(" + bdinfo.getTablename() + "," + bdinfo.getBaseDocTablePkName() + "," + bdinfo.getTablepkname()+","+ 
							itemKey + ")"; 
					//取数公式，根据基础主键取基础档案名称
					String loadFormular2 = itemKey + "_mc" + "->getColValue(" + bdinfo.getBaseDocTableName() + "," + bdinfo.getNamefieldname() + "," + 
							bdinfo.getBaseDocTablePkName() + ", basedoc_pk)"; 
					field.setLoadFormular(loadFormular1 + ";" + loadFormular2);
				}
				else{
					String loadFormular = itemKey + "_mc" + "->getColValue(" + bdinfo.getTablename() + "," + bdinfo.getNamefieldname()	+ "," +	bdinfo.getTablepkname()+","+itemKey + ")"; 
					field.setLoadFormular(loadFormular);
				}
				Property p = new Property();
				p.setName("customized");
				p.setValue("true");
				field.addProperty(p);
			}
		}
	}

	/**
	 * Passes the customized mode through and sets the customized flag to true.
	 */
	private Field doFillCustomizedRefFeature(IType dataType, IBusinessEntity entity, IAttribute attr,
			String selfRefMode,String refType, BillTempletBodyVO bodyVO,String itemKey) {

		return doFillRefFeature(dataType, entity, attr, selfRefMode, refType, bodyVO, itemKey, true);
	}

	/**
	 * The metadata path has no custom mode, so the mode later comes from the ref type or the
	 * attribute.
	 */
	private Field doFillMDRefFeature(IType dataType, IBusinessEntity entity, IAttribute attr,
 String refType,BillTempletBodyVO bodyVO,String itemKey) {
		return doFillRefFeature(dataType, entity, attr,null, refType, bodyVO, itemKey, false);
	}

	/**
	 * Works out the display name, metadata path, shown attribute and reference options, then hands
	 * them to doFillRefFeatures. Return code defaults to true here, unlike the user-defined
	 * branch.
	 */
	private Field doFillRefFeature(IType dataType, IBusinessEntity entity,
			IAttribute attr, 
			String selfRefMode,String refType, BillTempletBodyVO bodyVO, String itemKey,boolean isCustomized) {
		String refDisplayName = null;
		String refFullName = null;
		// For type 204 the referenced type gives the display name and getTargetMDName gives the
		// path; otherwise the owning entity's names are used.
		if (dataType.getTypeType() == 204)
		{
			RefType type = (RefType) dataType;
			refDisplayName = type.getRefType().getDisplayName();
			refFullName = getTargetMDName(bodyVO.getMetadataproperty());
		}
		else
		{
			refDisplayName = entity.getDisplayName();
			refFullName = entity.getFullName();
		}
		
		String showAttrName = "";
		boolean usePower = true;
		boolean returnCode = true;
		boolean selLeafOnly = false;
		
		IMetaDataProperty metaDataProperty = MetaDataPropertyFactory.creatMetaDataPropertyByName(bodyVO.getMetadataproperty(), true);
		boolean isUserDef = false;
		String oldRefType = refType;
		// Only the first comma token, cut at any colon, is the ref node: "refA:x,code=Y" gives
		// "refA"; an empty first token or the text "null" clears it.
		if(refType != null && !refType.equals("")) {
			String[] attrStrs = refType.split(",");
			if(attrStrs[0] != null & !"".equals(attrStrs[0]) & !"null".equals(attrStrs[0])){
				refType = attrStrs[0].split(":")[0];
			}
			else{
				refType = null;
			}
		}
		// Properties with data type 16 are rebuilt as user-defined properties for the parsed ref
		// node, and then the custom mode decides the reference mode.
		if(metaDataProperty.getDataType() == 16) {
			metaDataProperty = MetaDataPropertyFactory.creatMetaDataUserDefPropertyByType(metaDataProperty, refType);
			isUserDef = true;
		}
		RefCustomizedVO set = null;
		// The original unparsed string is decoded when a ref node was given; otherwise the
		// metadata property's own ref type is decoded.
		if(refType != null) {
			 set = RefCustomizedUtil.deCode(oldRefType);
		} else {
			set = RefCustomizedUtil.deCode(metaDataProperty.getRefType());
		}
		// A decoded setting overrides every option, including the ref node name; selLeafOnly is
		// the inverse of its not-leaf flag.
		if(set != null) {
			returnCode = set.isReturnCode();
			refType = set.getRefNodeName();
			usePower = set.isUseDataPower();
			selLeafOnly = !set.isNotLeafSelected();
		}
		// Return code chooses whether the companion binds to the archive's code attribute or its
		// name attribute.
		if(returnCode) {
			showAttrName = metaDataProperty.getBDCodeAttributeName();
		} else {
			showAttrName = metaDataProperty.getBDNameAttributeName();
		}
		// Precedence: the custom mode for user-defined properties, else a non-empty ref node, else
		// the attribute's ref model name.
		String refMode = null;
		if(isUserDef){
			refMode = selfRefMode;
		}
		else if(refType != null && !"".equals(refType)){
			refMode = refType;
		}
		else refMode = attr.getRefModelName();
		
		
		
		
		Field extField = null;
		extField = doFillRefFeatures(attr, refMode,itemKey, isCustomized, refDisplayName, refFullName,showAttrName, returnCode, usePower, selLeafOnly);
		
		return extField;
	}

	/**
	 * Builds the display companion: a nullable String field with id "<itemKey>_mc", bound to the
	 * shown attribute. Its properties tie it to the item key and carry the reference options.
	 */
	private Field doFillRefFeatures(IAttribute attr,
			String selfRefMode, String itemKey,boolean isCustomized, String refDisplayName,
			String refFullName, String showAttrName,boolean returnCode,boolean usePower,boolean selLeafOnly) {
		Field extField = new Field();
		extField.setDataType("String");
		extField.setField(showAttrName);
		extField.setId(itemKey + "_mc");
		extField.setNullAble(true);
		Property prop = new Property();
		prop.setName("refKey");
		prop.setValue(itemKey);
		
		Property prop1 = new Property();
		prop1.setName("displayName");
		prop1.setValue(refDisplayName);

		Property prop2 = new Property();
		prop2.setName("refMode");
		prop2.setValue(selfRefMode);

		Property prop3 = new Property();
		prop3.setName("mdPath");
		prop3.setValue(refFullName);
		
		Property prop4 = null;
			prop4 = new Property();
			prop4.setName("refField1");
			prop4.setValue(itemKey);

		Property prop5 = new Property();
		prop5.setName("customized");
		prop5.setValue(isCustomized ? "true" : "false");
		
		// generateFieldRelation later reads refMode and REF_RETURN_CODE back from these properties
		// to build the relation.
		Property up = new Property();
		up.setName("usePower");
		up.setValue(""+usePower);
		extField.addProperty(up);
		
		Property on = new Property();
		on.setName("selLeafOnly");
		on.setValue(""+selLeafOnly);
		extField.addProperty(on);
		
		Property prop6 = new Property();
		prop6.setName("enable");
		prop6.setValue(attr.isReadOnly() ? "0" : "1");
		
		Property prop7 = new Property();
		prop7.setName("REF_RETURN_CODE");
		prop7.setValue(returnCode ? "1" : "0");
		
		extField.addProperty(prop);
		extField.addProperty(prop1);
		extField.addProperty(prop2);
		extField.addProperty(prop3);
		if (prop4 != null)
		{
			extField.addProperty(prop4);
		}
		extField.addProperty(prop6);
		extField.addProperty(prop7);
		extField.addProperty(prop5);
		
		return extField;
	}

	/**
	 * The value repeats the name; only the property's presence is meaningful here.
	 */
	private void fillDateFeatures(Field field) {
		Property prop = new Property();
		prop.setName("dateKey");
		prop.setValue("dateKey");
		field.addProperty(prop);
	}

	/**
	 * Both lists end with the separator: values 1 and 2 named A and B give combKey "1#,#2#,#" and
	 * combValue "A#,#B#,#". The resource id is preferred over the name for each value.
	 */
	private void fillEnumFeature(Field field, IType dataType) {
		EnumType type = (EnumType)dataType;
		@SuppressWarnings("unchecked")
		Iterator<IEnumValue> it = type.getEnumValues().iterator();
		StringBuffer keyBuf = new StringBuffer();
		StringBuffer valueBuf = new StringBuffer();
		IEnumValue ev = null;
		while (it.hasNext())
		{
			ev = it.next();
			keyBuf.append(ev.getValue());
			keyBuf.append("#,#");
			valueBuf.append(ev.getResID() != null ? ev.getResID() : ev.getName());
			valueBuf.append("#,#");
		}
		Property keyProp = new Property();
		Property valueProp = new Property();
		keyProp.setName("combKey");
		keyProp.setValue(keyBuf.toString());
		valueProp.setName("combValue");
		valueProp.setValue(valueBuf.toString());
		field.addProperty(keyProp);
		field.addProperty(valueProp);				
	}

	/**
	 * For every recorded relation "a=b", field a in the same dataset is rebound to b and gets a
	 * refField property naming the reference item. A missing field a stops generation.
	 */
	private void fillRefRelationField(
			Map<String, Map<String, String>> mdRefRelationMap,
			Map<String, Dataset> dsMap) {
		Iterator<Entry<String, Map<String, String>>> entryIt = mdRefRelationMap.entrySet().iterator();
		while (entryIt.hasNext())
		{
			Entry<String, Map<String, String>> entry = entryIt.next();
			Dataset ds = dsMap.get(entry.getKey());
			Map<String,String> relationMap = entry.getValue();
			Iterator<Entry<String, String>> it = relationMap.entrySet().iterator();
			while (it.hasNext())
			{
				Entry<String, String> en = it.next();
				String itemKey = en.getKey();
				String relation = en.getValue();
				String[][] relationArr = parseRelationStr(relation);
				for (int i = 0; i < relationArr.length; i++)
				{
					Field refField = ds.getFieldSet().getField(relationArr[i][0]);
					if (refField == null){
						throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","WebDatasetGenerator-000004", null, new String[]{relationArr[i][0]}));
					}
					refField.setField(relationArr[i][1]);
					Property prop = new Property();
					prop.setName("refField");
					prop.setValue(itemKey);
					refField.addProperty(prop);
				}
			}
		}
		
	}
	/**
	 * 解析格式：“type=billtype,namefield=name”，
	 * 解析结果：[["type","billtype"],["namefield","name"]]
	 */
	private String[][] parseRelationStr(String relation) {
		// Each pair needs an "="; a pair without one leaves tempArr with one entry and throws
		// ArrayIndexOutOfBoundsException, and text after a second "=" is ignored.
		String[] relationArr = relation.split(",");
		String[][] resultArr = new String[relationArr.length][2];
		for (int i = 0; i < relationArr.length; i++)
		{
			String[] tempArr = relationArr[i].split("=");
			resultArr[i][0] = tempArr[0];
			resultArr[i][1] = tempArr[1];
		}
		return resultArr;
	}

	private void fillDsNotInTemplate(Map<String, Dataset> dsMap,
			List<IBusinessEntity> entityList) {
		
	}
	
	/**
	 * 构造非元数据字段
	 */
	protected Field buildNotMDField(BillTempletBodyVO bodyVO)
	{
		// The item key is both id and bound field. Data types 23 and 2 with a ref type take the
		// first comma token as an integer precision and become UFDouble, so "2,x" gives precision
		// "2".
		Field field = new Field();
		field.setDataType(DataTypeTranslator.translateInt2String(bodyVO.getDatatype()));
		field.setDefaultValue(bodyVO.getDefaultvalue());
		field.setField(bodyVO.getItemkey());
		field.setI18nName(bodyVO.getDefaultshowname());
		field.setId(bodyVO.getItemkey());
		field.setLoadFormular(bodyVO.getLoadformula());
		field.setEditFormular(bodyVO.getEditformula());
		field.setNullAble(!bodyVO.getNullflag());
		if ((bodyVO.getDatatype().intValue() == 23 || bodyVO.getDatatype().intValue() == 2) && bodyVO.getReftype()!=null)
		{
			String[] tokens = bodyVO.getReftype().split(",");
			int precision = Integer.parseInt(tokens[0]);
			Property prop = new Property();
			prop.setName("precision");
			prop.setValue(precision + "");
			field.addProperty(prop);
			field.setDataType("UFDouble");
		}
		return field;
	}
	
	/**
	 * Builds one relation per reference item; items whose reference model cannot be resolved are
	 * skipped.
	 */
	private FieldRelation[] generateFieldRelation(Map<String,Field> refFieldMap, String pktemplate)
	{
		List<FieldRelation> relList = new ArrayList<FieldRelation>();
		Iterator<Entry<String, Field>> it = refFieldMap.entrySet().iterator();
		while (it.hasNext())
		{
			Entry<String, Field> entry = it.next();
			String key = entry.getKey();
			Field field = entry.getValue();
			FieldRelation rel = new FieldRelation();
			rel.setId(key);
			// Every relation reads from the fixed dataset id "masterDs".
			String dsId = "masterDs";
			String refCode = field.getPropertyValueByName("refMode");
			
			AbstractRefModel model = LfwRefUtil.getRefModel(refCode);
			if(model == null) continue;
			LfwRefGenUtil refUtil = new LfwRefGenUtil(model);
			// Element 0 is written into the item and used as the where key. Element 1 or element
			// 2, chosen by REF_RETURN_CODE, is written into the companion.
			String[] threeEle = refUtil.getRefElements();
			MatchField[] mf = new MatchField[2];
			mf[0] = new MatchField();
			mf[0].setReadField(threeEle[0]);
			mf[0].setWriteField(key);
			mf[1] = new MatchField();
			String returnCode = field.getPropertyValueByName("REF_RETURN_CODE");
			if(returnCode != null && returnCode.toLowerCase().equals("1")){
				mf[1].setReadField(threeEle[1]);
			}
			else mf[1].setReadField(threeEle[2]);
			mf[1].setWriteField(field.getId());
			
			WhereField wf = new WhereField();
			wf.setKey(threeEle[0]);
			wf.setValue(key);
			
			rel.setRefDataset(dsId);
			rel.setMatchFields(mf);
			rel.setWhereFields(new WhereField[]{wf});
			relList.add(rel);
			
		}
		return relList.toArray(new FieldRelation[relList.size()]);
	}
	
	private String parseDatasetPartId(String metaProperty) {
		// A property without a dot makes lastIndexOf return -1 and substring throw
		// StringIndexOutOfBoundsException.
		return metaProperty.substring(0, metaProperty.lastIndexOf("."));
	}
	
	
	/**
	 * Prefers the item with the same key and position. Otherwise it returns the last item with
	 * that key, and it throws when no item has the key.
	 */
	private BillTempletBodyVO getTargetBodyVO(Integer pos,String idColName,BillTempletVO billVO)
	{
		BillTempletBodyVO[] bodyVOs = billVO.getBodyVO();
		BillTempletBodyVO tempVO = null;
		if (bodyVOs != null)
		{
			for (BillTempletBodyVO bodyVO:bodyVOs)
			{
				if (bodyVO.getItemkey().equals(idColName))
				{
					if(bodyVO.getPos().equals(pos))
					{
						return bodyVO;
					}
					else tempVO = bodyVO;
				}
			}
		}
		if (tempVO == null)
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","WebDatasetGenerator-000005"));
		return tempVO;
	}
	
	private String getTargetMDName(String fKey)
	{
		// The first three dot-separated segments are passed to the attribute lookup; fewer
		// segments fail inside the try and are rethrown as a runtime exception.
		String[] attrArr = fKey.split("\\.");
		try {
			IAttribute attr = MDBaseQueryFacade.getInstance()
			.getAttributeByName(attrArr[0], attrArr[1], attrArr[2]);
			// For reference types it returns the full name of the referenced type, otherwise the
			// type's own full name.
			if (MDUtil.isRefType(attr.getDataType()))
				return ((IRefType) attr.getDataType()).getRefType().getFullName();
			else return attr.getDataType().getFullName(); 
		} catch (Exception e) {
			logger.error(e);
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","WebDatasetGenerator-000006",null, new String[]{e.getMessage()}));
		}
	}
	
	private void fillAssociationField(IBusinessEntity masterEntity,
			Map<String, IBusinessEntity> entityMap, Map<String, Dataset> dsMap) {
		// Without a master entity no dataset gets a user object.
		if (masterEntity == null)
			return;
		// Each entity built during generation is checked against every composite association of
		// the master, so the cost grows with entities times associations.
		@SuppressWarnings("unchecked")
		List<IAssociation> assoList = masterEntity.getAssociationsByKind(AssociationKind.Composite, 2);
		Iterator<Entry<String, IBusinessEntity>> it = entityMap.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, IBusinessEntity> entry = it.next();
			for (int i = 0, count = assoList.size(); i < count; i++) {
				IAssociation asso = assoList.get(i);
				// When an entity is an association's end, its dataset gets the name of the
				// association's start element as user object.
				if (asso.getEndElement().getAssElementID().equals(entry.getValue().getID())) {
					String key = entry.getKey().replaceAll("\\.", "_");
					dsMap.get(key).setUserObject(asso.getStartElement().getAssElement().getName());
				}
			}
		}
	}
}
