/*
 * Turns a view-model XML stream into a ViewModel using Commons Digester, then post-processes its
 * datasets. Each dataset that is either filled from business-entity metadata or swapped for a
 * pooled dataset named by refDatasetid: metadata filling adds fields, reference name/code fields,
 * field relations, and RefNode entries gathered in the caller's objMap. Next, relations with
 * several match fields get marker properties, reference nodes are adjusted, and an optional event
 * stream is applied. initRules and its helpers must register every XML pattern before
 * digester.parse runs. Failures are logged and rethrown as LfwRuntimeException.
 */
package nc.lfw.core.pagemeta.parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.lfw.billtemplate.util.CompIdGenerator;
import nc.lfw.common.LfwTypeToITypeTranslator;
import nc.lfw.core.comp.combodata.CombItem;
import nc.lfw.core.comp.combodata.DynamicComboDataConf;
import nc.lfw.core.comp.combodata.StaticComboData;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.ViewModel;
import nc.lfw.core.page.ViewModelDatasetConf;
import nc.lfw.core.page.ViewModelEvents;
import nc.lfw.core.page.manager.DatasetManager;
import nc.lfw.core.refnode.RefNode;
import nc.lfw.core.util.ConfigurationPageMetaInitUtil;
import nc.lfw.core.util.MetadataHelper;
import nc.lfw.data.Dataset;
import nc.lfw.data.DatasetHandlerConf;
import nc.lfw.data.DatasetRelation;
import nc.lfw.data.DatasetRelations;
import nc.lfw.data.Field;
import nc.lfw.data.FieldRelation;
import nc.lfw.data.FieldSet;
import nc.lfw.data.FilterField;
import nc.lfw.data.MatchField;
import nc.lfw.data.Property;
import nc.lfw.data.RefField;
import nc.lfw.data.WhereField;
import nc.lfw.data.pagedata.PageData;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;
import nc.lfw.reference.util.LfwRefGenUtil;
import nc.lfw.reference.util.LfwRefUtil;
import nc.md.model.IAttribute;
import nc.md.model.IBusinessEntity;
import nc.md.util.MDUtil;
import nc.ui.bd.ref.AbstractRefModel;
import nc.ui.bd.ref.costomize.RefCustomizedUtil;
import nc.vo.bd.ref.RefCustomizedVO;
import nc.vo.pub.bill.IMetaDataProperty;
import nc.vo.pub.bill.MetaDataPropertyFactory;

import org.apache.commons.digester.Digester;

public class ViewModelParser
{
    private static LfwLogger logger = LoggerManager.getLogger(ViewModelParser.class);

    /**
     * Builds a ViewModel from modelInput and applies events from eventInput when that stream is
     * given. A null modelInput returns null at once, before the try block, so eventInput is not
     * closed in that case. Otherwise the finally block closes both streams whatever the outcome.
     */
    public static ViewModel parse(InputStream modelInput, InputStream eventInput, Map objMap)
    {
        if (modelInput == null)
            return null;
        // A new Digester with its rules is built on each call, so no parser state carries over
        // between parses. With validation off, the XML is not checked against a DTD or schema.
        Digester digester = new Digester();
        digester.setValidating(false);
        initRules(digester);

        try
        {
            // The root "Datasets" rule creates the ViewModel, and Digester returns that root
            // object; nested Dataset, combo, RefNode and PageData objects are already attached to
            // it here.
            ViewModel viewModel = (ViewModel) digester.parse(modelInput);
            if (viewModel != null)
            {
                Iterator<Dataset> iter = viewModel.getDatasetMap().values().iterator();
                // Results go into a separate map and are merged after the loop, because putting
                // into getDatasetMap() while iterating its values would break the iterator.
                Map<String, Dataset> refDsMap = new HashMap<String, Dataset>();
                while (iter.hasNext())
                {
                    Dataset ds = iter.next();
                    // Only ViewModelDatasetConf entries are post-processed; any other dataset
                    // stays as parsed and is left out of processRefField.
                    if (ds instanceof ViewModelDatasetConf)
                    {
                        Dataset genDs = null;
                        ViewModelDatasetConf conf = (ViewModelDatasetConf) ds;
                        genDs = conf;
                        // Metadata-driven datasets complete the parsed conf in place and return
                        // it, so their id is unchanged.
                        if(conf.isFromMd()){
                            genDs = fillFromMd(conf, objMap);
                        }
                        else{
                        	 if (conf.getRefDatasetid() != null)
                             {// 处理viewModelDataset
                                 Dataset refDs = DatasetManager.getInstance().getDatasetFromPool(conf.getRefDatasetid());
                                 if (refDs == null)
                                     throw new LfwRuntimeException("没有从池中找到引用的Dataset:" + conf.getRefDatasetid());
                                 // 使用池中的引用数据集作为真实数据集
                                 ViewModelDatasetConf trueDs = (ViewModelDatasetConf) refDs;
                                 // The pooled dataset takes the instance's id, so the merge below
                                 // stores it under that id in place of the parsed placeholder.
                                 trueDs.setId(conf.getId());
                                 trueDs.setLazyLoad(conf.isLazyLoad());
                                 trueDs.setAjaxSaveType(conf.getAjaxSaveType());
                                 if (conf.getDataSetHandlerConf() != null)
                                     trueDs.setDataSetHandlerConf(conf.getDataSetHandlerConf());
                                 // A page size of -1 means the instance did not set one, so the
                                 // pooled page size is kept.
                                 if (conf.getPaginationInfo().getPageSize() != -1)
                                     trueDs.getPaginationInfo().setPageSize(conf.getPaginationInfo().getPageSize());
                                 // 如果实例化时加上字段，则在引ds的基础上追加
                                 FieldSet fieldSet = genDs.getFieldSet();
                                 // Instance fields are appended after the pooled fields, never
                                 // merged by id. For example, a pool with fields a and b plus
                                 // instance field c gives a, b, c.
                                 if (fieldSet.getFieldCount() > 0) {
                                	 for (int i = 0; i < fieldSet.getFieldCount(); i++) {
										trueDs.getFieldSet().addField(fieldSet.getField(i));
									}
                                 }
                                 // 字段关联关系直接使用实例化时的配置
                                 trueDs.setFieldRelations(genDs.getFieldRelations());
                                 genDs = trueDs;
                             }
                   		}
                        refDsMap.put(genDs.getId(), genDs);
                    }
                }
                viewModel.getDatasetMap().putAll(refDsMap);
                // Marker properties are added only after all datasets are final, so pooled
                // replacements and metadata-generated relations are both covered.
                processRefField(refDsMap);
            }
            // 调整参照节点
            ConfigurationPageMetaInitUtil.adjustRefNode(viewModel);

            if (eventInput == null)
                return viewModel;
            // Event parsing runs only after the datasets are settled, since createMapIdPageDataset
            // works on the finished view model.
            ViewModelEvents events = ViewModelEventsParser.parse(eventInput);
            if (events != null)
            {
                viewModel.createMapIdPageDataset(events);
            }
            return viewModel;
        }
        catch (Exception e)
        {            
            // The stack trace is logged here because the rethrown exception carries only the
            // message text, not the cause.
            logger.error(e.getMessage(), e);
            throw new LfwRuntimeException(e.getMessage());
        }
        finally
        {
            try
            {
                if (modelInput != null)
                    modelInput.close();
            }
            catch (IOException e)
            {
                logger.error(e.getMessage(), e);
            }
            try
            {
                if (eventInput != null)
                    eventInput.close();
            }
            catch (IOException e)
            {
                logger.error(e.getMessage(), e);
            }
        }
    }
    
    /**
     * For each relation with at least two match fields, the first match field's write field gets a
     * "sourceRefField" property holding its own id. Every later write field gets "refField1"
     * naming that first field. For example, match fields writing pk_x and pk_x_name give pk_x
     * sourceRefField=pk_x and pk_x_name refField1=pk_x. Relations with a single match field are
     * left unmarked.
     */
    private static void processRefField(Map<String, Dataset> refDsMap){
    	Iterator<Dataset> it = refDsMap.values().iterator();
    	while (it.hasNext()) {
			Dataset ds = it.next();
			FieldRelation[] rels = ds.getFieldRelations();
			if(rels != null && rels.length > 0) {
				for(int i = 0; i < rels.length; i ++){
					FieldRelation rel = rels[i];
					MatchField[] mfs = rel.getMatchFields();
					if(mfs.length > 1){
						MatchField mf0 = mfs[0];
						String itemKey = mf0.getWriteField();						
						Field sourceField = ds.getFieldSet().getField(mf0.getWriteField());
						Property p = new Property();
						p.setName("sourceRefField");
						p.setValue(sourceField.getId());
						sourceField.addProperty(p);
						for(int j = 1; j < mfs.length; j++) {
							MatchField mfj = mfs[j];
							Field f = ds.getFieldSet().getField(mfj.getWriteField());
							Property prop = new Property();
							prop.setName("refField1");
							prop.setValue(itemKey);
							f.addProperty(prop);
						}
					}
				}
			}
		}
    }

    /**
     * Fills conf from the business entity it points to. Primitive attributes become plain fields;
     * reference attributes become a key field, one extra "_code" or "_name" field, a FieldRelation
     * to a generated reference dataset, and a RefNode. objMap is a shared output: RefNodes are
     * appended to its "refnodeList" entry, which is created on first use. Attributes that are
     * neither primitive nor reference types are skipped.
     */
    private static Dataset fillFromMd(ViewModelDatasetConf conf, Map objMap){
    	IBusinessEntity entity = MetadataHelper.getBusinessEntity(conf);
    	if(entity == null) {
    		throw new LfwRuntimeException("根据路径没有找到对应的实体：" + conf.getObjMeta());
    	}
    	// Qualified metadata path prefix, e.g. container "mod" and entity "ent" give "mod.ent.",
    	// used for property lookup and the reference dataset id.
    	String pathPre = entity.getContainer().getName() + "." + entity.getName() + ".";
    	List<IAttribute> attrList = entity.getAttributes();
    	Iterator<IAttribute> it = attrList.iterator();
    	IAttribute keyAttr = entity.getKeyAttribute();

    	List<RefNode> refnodeList = (List<RefNode>)objMap.get("refnodeList");
    	if(null == refnodeList) {
    		refnodeList = new ArrayList<RefNode>();
    		objMap.put("refnodeList", refnodeList);
    	}
    	
    	while(it.hasNext()) {
    		IAttribute attr = it.next();
    		// Fields already configured in XML are matched by attribute name and only have their
    		// blanks filled; fields that are missing are created from the attribute.
    		Field sourceField = conf.getFieldSet().getField(attr.getName());
    		String attrName = attr.getName();
    		String fieldName = attr.getColumn() == null ? null : attr.getColumn().getName();
    		String dataType = LfwTypeToITypeTranslator.translateITypeToString(attr.getDataType());
    		String defaultValue = attr.getDefaultValue();
    		String i18nName = attr.getResID() == null ? attr.getDisplayName() : attr.getResID();
    		boolean nullAble = attr.isNullable();
    		
    		if(MDUtil.isPrimitiveType(attr.getDataType())){
    			if(sourceField == null) {
    				Field field = new Field();
    				field.setId(attrName);
    				field.setField(fieldName);
    				field.setDataType(dataType);
    				field.setDefaultValue(defaultValue);
    				field.setI18nName(i18nName);
    				field.setNullAble(nullAble);
    				// The primary-key flag is set only on fields created here; a configured field
    				// keeps its own flag.
    				field.setPrimaryKey(attr.equals(keyAttr));
    				conf.getFieldSet().addField(field);
    			} else {
    				fillFieldByMD(sourceField, fieldName, dataType, defaultValue, i18nName, nullAble);
    			}
    		}
    		else if(MDUtil.isRefType(attr.getDataType())){
    			// 如果当前字段是参照类型，则生成虚字段和refnode，虚字段字段名为attrName + "_name"或"_code"。
    			// 参照规则使用当前实体的单据模板组件生成
    			String refCode = attr.getRefModelName();
    			LfwRefGenUtil refUtil = new LfwRefGenUtil(LfwRefUtil.getRefModel(refCode));
    			String displayName = attr.getResID() == null ? attr.getDisplayName() : attr.getResID();
    			String[] threeEle = refUtil.getRefElements();
    			Field keyField = null;
    			if(sourceField == null) {
    				keyField = new Field();
    				keyField.setId(attr.getName());
    				keyField.setField(attr.getColumn().getName());
    				keyField.setDataType(LfwTypeToITypeTranslator.translateITypeToString(attr.getDataType()));
    				keyField.setDefaultValue(attr.getDefaultValue());
    				keyField.setI18nName(displayName);
    				keyField.setNullAble(attr.isNullable());
    				conf.getFieldSet().addField(keyField);
    			} else {
    				keyField = sourceField;
    				fillFieldByMD(sourceField, fieldName, dataType, defaultValue, i18nName, nullAble);
    			}

				// The reference display settings come from the attribute's metadata property at
				// pathPre plus the attribute name; the decoded RefCustomizedVO chooses between a
				// code field and a name field.
				IMetaDataProperty metaDataProperty = MetaDataPropertyFactory.creatMetaDataPropertyByName(pathPre + attr.getName(), true);
				RefCustomizedVO set = RefCustomizedUtil.deCode(metaDataProperty.getRefType());
				String refType = null;
				String refDatasetId = "ref_" + pathPre + keyField.getId();    						
				// Dots become underscores, so the prefix "mod.ent." with key pk_x gives
				// "ref_mod_ent_pk_x".
				refDatasetId = refDatasetId.replaceAll("\\.", "_");				
				String refKey = keyField.getId();

    			// Exactly one extra field is added per reference attribute: attrName_code when the
    			// customization returns the code, otherwise attrName_name. Its column comes from
    			// the referenced document's code or name attribute.
    			if(set.isReturnCode()){
    				refType = metaDataProperty.getBDCodeAttributeName();
    				Field codeSourceField = conf.getFieldSet().getField(attr.getName() + "_code");
    				if(codeSourceField == null) {
    					Field codeField = new Field();
        				codeField.setId(attr.getName() + "_code");
        				codeField.setField(refType);
        				codeField.setDataType("String");
        				codeField.setI18nName(displayName + "编码");
        				codeField.setNullAble(attr.isNullable());
        				conf.getFieldSet().addField(codeField);
        				codeSourceField = codeField;
    				} else {
    					// fillFieldByMD fills only null properties, so a configured _code field
    					// keeps any column, type or label it already has.
    					fillFieldByMD(codeSourceField, fieldName + "_code", "String", null, i18nName + "编码", nullAble);
    				}
    				FieldRelation relation = generateFieldRelation(codeSourceField, refType, threeEle, refDatasetId, refKey);
    				conf.addFieldRelation(relation);
    			}
    			else{
    				refType = metaDataProperty.getBDNameAttributeName();
    				Field nameSourceField = conf.getFieldSet().getField(attr.getName() + "_name");
    				if(nameSourceField == null) {
    					Field nameField = new Field();
        				nameField.setId(attr.getName()  + "_name");
        				nameField.setField(refType);
        				nameField.setDataType("String");
        				nameField.setI18nName(displayName + "名称");
        				nameField.setNullAble(attr.isNullable());
        				conf.getFieldSet().addField(nameField);
        				nameSourceField = nameField;
    				} else {
    					fillFieldByMD(nameSourceField, fieldName + "_name", "String", null, i18nName + "名称", nullAble);
    				}    				
    				FieldRelation relation = generateFieldRelation(nameSourceField, refType, threeEle, refDatasetId, refKey);
    				conf.addFieldRelation(relation);
    			}
    			int refPageType = LfwRefUtil.getRefType(refCode);
    			// The RefNode writes into this dataset, keyed by the key field id, and reads from
    			// the generated reference dataset; its page type picks both the JSP path and the
    			// pageMeta id.
    			String refNodeId = CompIdGenerator.generateRefCompId(conf.getId(), keyField.getId());
    			RefNode refNode = new RefNode();
    			refNode.setId(refNodeId);
    			refNode.setRelationId(refKey);
    			refNode.setWriteDs(conf.getId());
				AbstractRefModel model = LfwRefUtil.getRefModel(refCode);
				refNode.setI18nName(model.getRefTitle());
    			refNode.setPath(getRefNodePath(refPageType));
    			refNode.setUserObj(refCode);
				refNode.setPageMeta(getReferencePageMetaId(refDatasetId, refKey, refCode, refPageType));
				refNode.setReadDs(refDatasetId);
				refnodeList.add(refNode);
    		}
    	}
    	
    	return conf;
    }
    
    /**
     * Builds a two-field relation with id key. The first match field copies threeEle[0] into the
     * key field, and the second copies threeEle[1] or threeEle[2] into the extra field. threeEle
     * must hold at least three entries. A single where field matches threeEle[0] against key, and
     * one FilterField with no settings is attached.
     */
    private static FieldRelation generateFieldRelation(Field field, String refType, String[] threeEle, String dsId, String key) {
    	FieldRelation fr = new FieldRelation();
		fr.setId(key);
		MatchField[] mf = new MatchField[2];
		mf[0] = new MatchField();
		mf[0].setReadField(threeEle[0]);
		mf[0].setWriteField(key);
		
		mf[1] = new MatchField();
		// The comparison ignores case, so "code" or "CODE" reads threeEle[1], while "name", any
		// other value, or null reads threeEle[2].
		if (refType != null && refType.toLowerCase().equals("code")) {
			mf[1].setReadField(threeEle[1]);
		} else {
			mf[1].setReadField(threeEle[2]);
		}
		mf[1].setWriteField(field.getId());

		WhereField wf = new WhereField();
		wf.setKey(threeEle[0]);
		wf.setValue(key);
		FilterField ff = new FilterField();

		fr.setRefDataset(dsId);
		fr.setMatchFields(mf);
		fr.setWhereFields(new WhereField[] { wf });
		fr.setFilterField(new FilterField[] { ff });	
				
		return fr;
    }
    
    /**
     * Only refDsId and refPageType go into the id; for example "ref_mod_ent_pk_x" with type 2
     * gives "ref_mod_ent_pk_x...2...pageMeta". fieldRelationId and refCode do not affect the
     * result.
     */
    public static String getReferencePageMetaId(String refDsId, String fieldRelationId, String refCode, int refPageType){
    	 return refDsId + "..." + refPageType + "..." + "pageMeta";
     }

    // 1: 树型参照, 2: 树表参照, 其他: 表型参照
    public static String getRefNodePath(int pageType)
    {
        // Any page type other than 1 or 2, including 0 and negative values, falls to the grid
        // page.
        switch (pageType)
        {
            case 1:
                return "reference/reftree.jsp";
            case 2:
                return "reference/refgridtree.jsp";
            default:
                return "reference/refgrid.jsp";
        }
    }
    
    /**
     * Copies metadata values only into properties that are still null, so values configured in XML
     * take precedence. The nullable flag is the exception: metadata can only tighten it, so a
     * nullable attribute never loosens a field configured as non-null.
     */
    private static void fillFieldByMD(Field sourceField, String fieldName, String dataType, String defaultValue, String i18nName, boolean nullAble){
        if (sourceField.getField() == null)
            sourceField.setField(fieldName);
        if (sourceField.getDataType() == null)
            sourceField.setDataType(dataType);
        if (sourceField.getDefaultValue() == null)
            sourceField.setDefaultValue(defaultValue);
        if (sourceField.getI18nName() == null)
            sourceField.setI18nName(i18nName);
        // 元数据不可为空时覆盖配置
        if (!nullAble)
            sourceField.setNullAble(nullAble);
    }

    /**
     * Digester patterns are full element paths from the root "Datasets". A child object is handed
     * to its parent through the named add or set method when the child's end tag closes, so a
     * Dataset is complete before addViewModelDataset receives it.
     */
    private static void initRules(Digester digester)
    {
        String viewModelName = ViewModel.class.getName();
        digester.addObjectCreate("Datasets", viewModelName);
        digester.addSetProperties("Datasets");
        
        initDsRelationsRule(digester);

        initDatasetRule(digester);

        initPageDataRule(digester);

        initComboDataRule(digester);

        initRefNodeRule(digester);
    }

    private static void initComboDataRule(Digester digester)
    {
        String staticComboDataCompClassName = StaticComboData.class.getName();
        digester.addObjectCreate("Datasets/StaticComboData", staticComboDataCompClassName);
        digester.addSetProperties("Datasets/StaticComboData");

        String combItemClassName = CombItem.class.getName();
        digester.addObjectCreate("Datasets/StaticComboData/ComboItem", combItemClassName);
        digester.addSetProperties("Datasets/StaticComboData/ComboItem");
        // Each ComboItem is added to its enclosing StaticComboData, which is then added to the
        // view model when its own element closes.
        digester.addSetNext("Datasets/StaticComboData/ComboItem", "addCombItem", combItemClassName);

        digester.addSetNext("Datasets/StaticComboData", "addComboData", staticComboDataCompClassName);

        String dynamicClassName = DynamicComboDataConf.class.getName();
        // Dynamic combo data takes only its element attributes; no nested elements are mapped.
        digester.addObjectCreate("Datasets/DynamicComboData", dynamicClassName);
        digester.addSetProperties("Datasets/DynamicComboData");
        digester.addSetNext("Datasets/DynamicComboData", "addComboData", dynamicClassName);
    }

    private static void initRefNodeRule(Digester digester)
    {
        String refNodeClassName = RefNode.class.getName();
        digester.addObjectCreate("Datasets/RefNode", refNodeClassName);
        digester.addSetProperties("Datasets/RefNode");
        digester.addSetNext("Datasets/RefNode", "addRefNode", refNodeClassName);
    }

    private static void initPageDataRule(Digester digester)
    {
        // pageData
        String pageDataClassName = PageData.class.getName();
        digester.addObjectCreate("Datasets/PageData", pageDataClassName);
        digester.addSetProperties("Datasets/PageData");
        digester.addSetNext("Datasets/PageData", "addPageData", pageDataClassName);
    }

    private static void initDatasetRule(Digester digester)
    {
        String viewModelDatasetClassName = ViewModelDatasetConf.class.getName();
        digester.addObjectCreate("Datasets/Dataset", viewModelDatasetClassName);
        digester.addSetProperties("Datasets/Dataset");
        
        initDatasetHandlerRule(digester);
        
        initDatasetFieldRelationRule(digester);

        initDatasetFields(digester);

        // Registered after the handler, relation and field rules; because this pattern is
        // "Datasets/Dataset", it still fires only at that element's end tag, after all nested
        // children are attached.
        digester.addSetNext("Datasets/Dataset", "addViewModelDataset", viewModelDatasetClassName);
    }
    
    private static void initDsRelationsRule(Digester digester){
    	String datasetRelationsClassName=DatasetRelations.class.getName();
    	digester.addObjectCreate("Datasets/DsRelations", datasetRelationsClassName);
    	digester.addSetProperties("Datasets/DsRelations");
    	
    	String dsRelationName=DatasetRelation.class.getName();
    	digester.addObjectCreate("Datasets/DsRelations/Relation", dsRelationName);
    	digester.addSetProperties("Datasets/DsRelations/Relation");
    	digester.addSetNext("Datasets/DsRelations/Relation", "addDsRelation", dsRelationName);
    	// The DatasetRelations object, holding every nested Relation, is set on the view model
    	// through setDsrelations.
    	digester.addSetNext("Datasets/DsRelations","setDsrelations",datasetRelationsClassName);
    }

    private static void initDatasetHandlerRule(Digester digester)
    {
        // handler
        String datasetHandlerClassName = DatasetHandlerConf.class.getName();
        digester.addObjectCreate("Datasets/Dataset/Handler", datasetHandlerClassName);
        digester.addSetProperties("Datasets/Dataset/Handler");
        // properties
        String properteyClassName = Property.class.getName();
        digester.addObjectCreate("Datasets/Dataset/Handler/Properties/Property", properteyClassName);
        digester.addSetProperties("Datasets/Dataset/Handler/Properties/Property");
        // Handler properties are added to the DatasetHandlerConf, which is then set on the
        // enclosing dataset as a whole.
        digester.addSetNext("Datasets/Dataset/Handler/Properties/Property", "addProperty", properteyClassName);
        digester.addSetNext("Datasets/Dataset/Handler", "setDataSetHandlerConf", datasetHandlerClassName);
    }

    private static void initDatasetFields(Digester digester)
    {
        String fieldsetClassName = FieldSet.class.getName();
        digester.addObjectCreate("Datasets/Dataset/Fields", fieldsetClassName);
        digester.addSetProperties("Datasets/Dataset/Fields");

        String fieldClassName = Field.class.getName();
        digester.addObjectCreate("Datasets/Dataset/Fields/Field", fieldClassName);
        digester.addSetProperties("Datasets/Dataset/Fields/Field");
        // Each Field is added to the FieldSet built for the enclosing Fields element, and that
        // FieldSet is set on the dataset when Fields closes.
        digester.addSetNext("Datasets/Dataset/Fields/Field", "addField", fieldClassName);

        // field properties
        String propertyClassName = Property.class.getName();
        digester.addObjectCreate("Datasets/Dataset/Fields/Field/Properties/Property", propertyClassName);
        digester.addSetProperties("Datasets/Dataset/Fields/Field/Properties/Property");
        digester.addSetNext("Datasets/Dataset/Fields/Field/Properties/Property", "addProperty", propertyClassName);

        // refField
        String reffieldClassName = RefField.class.getName();
        digester.addObjectCreate("Datasets/Dataset/Fields/RefField", reffieldClassName);
        digester.addSetProperties("Datasets/Dataset/Fields/RefField");
        // RefField elements are passed to the same addField method; the declared parameter type is
        // Field, so method lookup resolves to addField(Field).
        digester.addSetNext("Datasets/Dataset/Fields/RefField", "addField", fieldClassName);
        digester.addSetNext("Datasets/Dataset/Fields", "setFieldSet", fieldsetClassName);
    }

    private static void initDatasetFieldRelationRule(Digester digester)
    {
        String fieldrelationClassName = FieldRelation.class.getName();
        // Digester patterns are case-sensitive, so the lowercase child tags registered first and
        // the capitalised ones registered below are separate patterns. Both sets call the same add
        // methods on the relation.
        digester.addObjectCreate("Datasets/Dataset/FieldRelations/Relation", fieldrelationClassName);
        digester.addSetProperties("Datasets/Dataset/FieldRelations/Relation");

        // match fields
        String matchFieldClassName = MatchField.class.getName();
        digester.addObjectCreate("Datasets/Dataset/FieldRelations/Relation/matchFields/Field", matchFieldClassName);
        digester.addSetProperties("Datasets/Dataset/FieldRelations/Relation/matchFields/Field");
        digester.addSetNext("Datasets/Dataset/FieldRelations/Relation/matchFields/Field", "addMatchField",
                matchFieldClassName);

        // where fields
        String whereFieldsClassName = WhereField.class.getName();
        digester.addObjectCreate("Datasets/Dataset/FieldRelations/Relation/whereFields/Field", whereFieldsClassName);
        digester.addSetProperties("Datasets/Dataset/FieldRelations/Relation/whereFields/Field");
        digester.addSetNext("Datasets/Dataset/FieldRelations/Relation/whereFields/Field", "addWhereFields",
                whereFieldsClassName);

        // filter fields
        String filterFieldsClassName = FilterField.class.getName();
        digester.addObjectCreate("Datasets/Dataset/FieldRelations/Relation/filterFields/Field", filterFieldsClassName);
        digester.addSetProperties("Datasets/Dataset/FieldRelations/Relation/filterFields/Field");
        digester.addSetNext("Datasets/Dataset/FieldRelations/Relation/filterFields/Field", "addFilterField",
                filterFieldsClassName);

        // A relation reaches the dataset only when its element closes, after all its match, where
        // and filter fields have been added.
        digester.addSetNext("Datasets/Dataset/FieldRelations/Relation", "addFieldRelation", fieldrelationClassName);

        // match fields (首字母大写的标签)
        digester.addObjectCreate("Datasets/Dataset/FieldRelations/Relation/MatchFields/Field", matchFieldClassName);
        digester.addSetProperties("Datasets/Dataset/FieldRelations/Relation/MatchFields/Field");
        digester.addSetNext("Datasets/Dataset/FieldRelations/Relation/MatchFields/Field", "addMatchField",
                matchFieldClassName);

        // where fields
        digester.addObjectCreate("Datasets/Dataset/FieldRelations/Relation/WhereFields/Field", whereFieldsClassName);
        digester.addSetProperties("Datasets/Dataset/FieldRelations/Relation/WhereFields/Field");
        digester.addSetNext("Datasets/Dataset/FieldRelations/Relation/WhereFields/Field", "addWhereFields",
                whereFieldsClassName);

        // filter fields
        digester.addObjectCreate("Datasets/Dataset/FieldRelations/Relation/FilterFields/Field", filterFieldsClassName);
        digester.addSetProperties("Datasets/Dataset/FieldRelations/Relation/FilterFields/Field");
        digester.addSetNext("Datasets/Dataset/FieldRelations/Relation/FilterFields/Field", "addFilterField",
                filterFieldsClassName);
    }

}
