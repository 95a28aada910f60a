/*
 * Converts between LFW datasets and metadata-driven NCObject instances in both directions, and
 * wraps value objects as NCObjects. When reading a dataset, each row becomes an NCObject whose
 * attributes come from the dataset column with the same name. getFieldToIndexMap resolves those
 * columns once per entity into a name-to-index map. A master dataset can pull in slave datasets as
 * collection attributes. Each built object keeps its source row id as its user object, and
 * ncObject2Datasets uses that id to write back into the same row, or appends a new row when the id
 * is absent. On the way out, a target dataset is found by the entity full name with dots replaced
 * by underscores.
 */
package nc.lfw.billtemplate.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import nc.bs.logging.Logger;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.util.MetadataHelper;
import nc.lfw.data.Dataset;
import nc.lfw.data.Row;
import nc.md.data.access.MultiObject;
import nc.md.data.access.NCObject;
import nc.md.innerservice.MDQueryService;
import nc.md.model.IAttribute;
import nc.md.model.IBean;
import nc.md.model.IBusinessEntity;
import nc.md.model.MetaDataException;
import nc.md.model.impl.BusinessEntity;
import nc.md.model.type.ICollectionType;
import nc.md.model.type.IType;
import nc.md.util.MDUtil;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.CircularlyAccessibleValueObject;

/**
 * 数据集与NCObject对象之间的转换工具，支持数据集与NCObject之间的相互转换，
 * 以及VO到NCObject的包装。
 */
@SuppressWarnings({ "unchecked", "serial" })
public final class Ds2NCObjectUtil {

	/**
	 * 将数据集转换为NCObject[]对象的类，注意，数据集无主子数据集之分
	 * @param ds
	 * @return
	 */
	public static NCObject[] dataset2NCObjects(Dataset ds) {
		// An empty dataset yields null rather than an empty array, so callers must check for null.
		if(ds.getRowSet().size() == 0)
			return null;
		
		IBusinessEntity entity = MetadataHelper.getBusinessEntity(ds);
		// The map is built once and reused for every row, because all rows share one field set.
		Map<String,Integer> indexMap = getFieldToIndexMap(ds, entity);
		NCObject[] objs = new NCObject[ds.getRowSet().size()];
		for (int i = 0; i < objs.length; i++) {
			// No slave map is passed here, so collection attributes stay unset and only flat,
			// enum, reference and inner-bean fields are filled.
			objs[i] = fillData2NCObject(entity, ds, ds.getRowSet().getRow(i),indexMap,null);
		}
		return objs;
	}
	
	public static NCObject dataset2NCObject(Dataset ds) {
		IBusinessEntity entity = MetadataHelper.getBusinessEntity(ds);
		// Only an empty instance of the dataset's entity is created; no row data is copied.
		return NCObject.newInstance(entity,null);
	}

	/**
	 * 将数据集的集合转换为MDBeanObject，UserObject为空的数据集作为主数据集
	 * @param dsMap
	 * @return
	 */
	public static NCObject dataset2NCObject(Map<String,Dataset> dsMap) {
		try {
			if(dsMap.size() == 0)
				return null;
			
			Iterator<Dataset> it = dsMap.values().iterator();
			Map<String,Dataset> slaveDsMap = new HashMap<String,Dataset>();
			Dataset masterDs = null;
			String mdPath = null;
			// The user object classifies each dataset. If it is null, the dataset is the master;
			// otherwise it is the name of the master's collection attribute that the slave fills.
			// If several datasets have no user object, the last one seen becomes the master.
			while(it.hasNext()){
				Dataset ds = it.next();
				mdPath = (String)ds.getUserObject();
				if(mdPath == null)
					masterDs = ds;
				else
					slaveDsMap.put(mdPath, ds);
			}
			IBusinessEntity entity = (IBusinessEntity) MDQueryService.lookupMDQueryService()
					.getBusinessEntityByFullName(masterDs.getObjMeta());
			// Only the first master row is converted; further rows are ignored.
			Row masterRow = masterDs.getRowSet().getRow(0);

			Map<String,Integer> fieldIndexMap = getFieldToIndexMap(masterDs, entity);

			NCObject result = fillData2NCObject(entity, masterDs, masterRow, fieldIndexMap, slaveDsMap);
			return result;
		} catch (MetaDataException e) {
			// A metadata lookup failure is logged and rethrown unchecked with a localized message.
			Logger.error(e);
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","Ds2NCObjectUtil-000000"));
		}
	}

	// Maps every attribute name of the entity to its column index, which is -1 when the dataset
	// has no such field. Example: for attributes pk, code and name, with code at column 0 and name
	// at column 1, the result is {pk=-1, code=0, name=1}.
	private static Map<String, Integer> getFieldToIndexMap(Dataset masterDs, IBusinessEntity entity) {
		Map<String,Integer> fieldIndexMap = new HashMap<String,Integer>();
		List<IAttribute> attrs = entity.getAttributes();
		Iterator<IAttribute> iter = attrs.iterator();
		while(iter.hasNext()){
			String name = iter.next().getName();
			fieldIndexMap.put(name, masterDs.getFieldSet().nameToIndex(name));
		}
		return fieldIndexMap;
	}

	/**
     * 将数据集转换为MultiObject，即子的VO可以是数组，列表，或向量。
     * @param ds
     * @param attr
     * @return
     */
	private static MultiObject dataset2MultiObject(Dataset ds,IAttribute attr) {
        MultiObject result = new MultiObject();
        // A non-collection attribute gets an empty MultiObject back.
        if (!MDUtil.isCollectionType(attr.getDataType())) {
            return result;
        }
        MultiObject valueMultiObj = new MultiObject(null);//新建值MultiObj
        ICollectionType ctype = (ICollectionType) attr.getDataType();
        IType elementType = ctype.getElementType();
        // 301：数组
        if (ctype.getCollectionStyle() == 301) {
            try {
            	Object[] objs = null;
            	// The array is sized to the row count and holds NCObject for bean elements.
            	// Otherwise its component class is loaded by the element type's class name.
            	int size = ds.getRowSet().size();
            	if (MDUtil.isMDBean(elementType)) 
            		// create the inner bean field
            		objs = new NCObject[size];
            	else 
            		objs = (Object[]) Array.newInstance(Class.forName(elementType.getFullClassName()), size);
            	IBusinessEntity entity = (IBusinessEntity) elementType;
            	Map<String, Integer> fieldIndexMap = getFieldToIndexMap(ds, entity);
            	for (int i = 0; i < objs.length; i++) 
            		objs[i] = fillData2NCObject(entity, ds, ds.getRowSet().getRow(i),fieldIndexMap,null);
            	result.setDataObject(objs);	
            } catch (Exception e) {
                // Any exception in the array path is logged with the attribute name, and the
                // result is returned without data.
                Logger.error("Exception when createCollectionTypeObject,attribute:" + attr.getName());
            }
        } else {// Arraylist or Vector
            List<NCObject> list = null;
            // Style 302 gives an ArrayList and 303 a Vector. Rows are converted in row order, each
            // with no slave map.
            if (ctype.getCollectionStyle() == 302) 
                list = new ArrayList<NCObject>();
            else if (ctype.getCollectionStyle() == 303) 
                list = new Vector<NCObject>();
            IBusinessEntity entity = (IBusinessEntity) elementType;
        	Map<String, Integer> fieldIndexMap = getFieldToIndexMap(ds, entity);
            for (int i = 0; i < ds.getRowSet().size(); i++) 
            	list.add(fillData2NCObject(entity, ds, ds.getRowSet().getRow(i),fieldIndexMap,null));
            result.setDataObject(list);
        }
        return result;
    }

	private static NCObject fillData2NCObject(IBean entity, Dataset currDs,
			Row row, Map<String, Integer> fieldIndexMap, Map<String,Dataset> slaveDsMap) {
		NCObject result = NCObject.newInstance(entity,null);
		// Storing the row id lets ncObject2Datasets find this same row when writing back.
		result.setUserObject(row.getRowId());
		List<IAttribute> attrs = entity.getAttributes();
		Iterator iter = attrs.iterator();
		while (iter.hasNext()) {
			IAttribute currAttr = (IAttribute) iter.next();
			String name = currAttr.getName();
			IType dataType = currAttr.getDataType();
			if(MDUtil.isPrimitiveType(dataType) || MDUtil.isEnumType(dataType)){
				Integer index = fieldIndexMap.get(name);
				// A cell is copied only when the attribute has a column, meaning its index is
				// neither null nor -1.
				if(index!=null && index !=-1)
					result.setAttributeValue(currAttr, row.getValue(index));
			}else if(MDUtil.isRefType(dataType)){
				Integer index = fieldIndexMap.get(name);
				if(index!=null && index !=-1)
					result.setAttributeValue(currAttr, row.getValue(index));
			}
			else if (MDUtil.isMDBean(dataType)){
				//仅有一个字段时，不设置内部Bean的值
				if(fieldIndexMap.size() == 1)
					continue;
				
				BusinessEntity bean = (BusinessEntity)dataType;
				// The cell holds the referenced bean's key. A stub object is built with only its
				// key attribute set.
				int index = currDs.getFieldSet().nameToIndex(currAttr.getName());
				if(index != -1){
					NCObject innerObject = NCObject.newInstance(bean, null);
					innerObject.setAttributeValue(bean.getKeyAttribute(), row.getValue(index));//innerBean主键
					result.setAttributeValue(currAttr, innerObject);
				}
			}else if(MDUtil.isCollectionType(dataType)){
				// Collections are filled only during master conversion, and a missing or empty
				// slave dataset leaves the attribute unset.
				if(slaveDsMap == null)
					continue;
				
				Dataset ds = (Dataset) slaveDsMap.get(currAttr.getName());
				if(ds == null || ds.getRowSet().size() == 0)//为空，不设
					continue;
				
				MultiObject slaveObj = dataset2MultiObject(ds,currAttr);
				result.setAttributeValue(currAttr.getName(), slaveObj.getArrayObject());
			}
		}
		// 行状态与VO状态取值一致
		if(row.getState() == 2)
			result.setVOStatus(2);
		else if(row.getState() == 3)
			result.setVOStatus(3);
		else if(row.getState() == 1)
			result.setVOStatus(1);
		else if(row.getState() == 0)
			result.setVOStatus(0);
		return result;
	}

	/**
     * 将NCObject数组转换为数据集
     * @param ncObject
     * @param dsMap key--对象元数据的完全路径（"."替换为"_"），value--dataset
     */
	public static void ncObject2Datasets(NCObject[] ncObject,Map<String,Dataset> dsMap) {
		// A null or empty array changes nothing.
		if (ncObject == null || ncObject.length == 0) 
			return;
		NCObject ncObj = ncObject[0];
		// The entity and target dataset come from the first element, and the same entity, dataset
		// and index map are used for every element.
		IBusinessEntity entity = (IBusinessEntity)ncObj.getRelatedBean();
		String objMeta = entity.getFullName().replaceAll("\\.", "_");
		Dataset ds = dsMap.get(objMeta);
		Map<String,Integer> indexMap = getFieldToIndexMap(ds, entity);
		IAttribute[] attrs = (IAttribute[]) entity.getAttributes().toArray(new IAttribute[0]);
		for (int i = 0; i < ncObject.length; i++) {
			String rowId = (String)ncObject[i].getUserObject();
			Row row = null;
			// An object without a row id gets a new empty row appended. Otherwise its original row
			// is looked up by id, and a missing row throws.
			if(rowId == null)
				row = ds.getEmptyRowAndAddToDs();
			else
				row = ds.getRowSet().getRow(rowId);
			
			if(row == null)
				throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","Ds2NCObjectUtil-000001"));
			for (int j = 0; j < attrs.length; j++) {
				Integer index = indexMap.get(attrs[j].getName());
				if(index.intValue() == -1)
					continue;
				
				// Attributes of type code 205 never write a cell.
				if(attrs[j].getDataType().getTypeType() == 205)
					continue;
				
				// For type code 201 the cell receives the child object's key value, and a null
				// child leaves the cell untouched.
				if(attrs[j].getDataType().getTypeType() == 201){
					NCObject childObject = (NCObject) ncObject[i].getAttributeValue(attrs[j]);
					if(childObject!=null){
						BusinessEntity childEntity = (BusinessEntity)childObject.getRelatedBean();
						row.setValue(index, childObject.getAttributeValue(childEntity.getKeyAttribute()));
					}
				}else{
					row.setValue(index, ncObject[i].getAttributeValue(attrs[j]));				
				}
			}
		}
		// Load formulas run once over the dataset after all rows are written.
		LoadFormulaProcessor.getInstance().processLoadForm4Ds(entity,ds);
	}
	/**
	 * 将NCObject转换为数据集
	 * @param ncObject
	 * @param dsMap
	 */
	public static void ncObject2Datasets(NCObject ncObject,Map<String,Dataset> dsMap) {
		if(ncObject == null)
			return;
		IBusinessEntity entity = (IBusinessEntity)ncObject.getRelatedBean();
		String objMeta = entity.getFullName().replaceAll("\\.", "_");
		Dataset ds = dsMap.get(objMeta);
		Map<String,Integer> indexMap = getFieldToIndexMap(ds, entity);
		IAttribute[] attrs = (IAttribute[]) entity.getAttributes().toArray(new IAttribute[0]);
		// The row is resolved the same way as in the array overload, but there is no check for a
		// missing row.
		String rowId = (String)ncObject.getUserObject();
		Row row = null;
		if(rowId == null)
			row = ds.getEmptyRowAndAddToDs();
		else
			row = ds.getRowSet().getRow(rowId);
		for (int i = 0; i < attrs.length; i++) {
			// Collection values are written through the array overload, which picks the dataset by
			// the element entity's key.
			if(MDUtil.isCollectionType(attrs[i].getDataType()))
				ncObject2Datasets((NCObject[])ncObject.getAttributeValue(attrs[i]), dsMap);
			else if(MDUtil.isMDBean(attrs[i].getDataType())){
				NCObject childObject = (NCObject)ncObject.getAttributeValue(attrs[i]);
				Integer index = indexMap.get(attrs[i].getName());
				// The child's key goes into this row's column. If dsMap also has a dataset for the
				// child entity, the child is written there recursively, so one object graph can
				// fill several datasets.
				if(childObject != null && index.intValue() != -1)
					row.setValue(index, childObject.getAttributeValue(childObject.getRelatedBean().getKeyAttribute()));
				if(childObject != null && dsMap.containsKey(childObject.getRelatedBean().getFullName().replaceAll("\\.", "_")))
					ncObject2Datasets(childObject, dsMap);
			}else{
				Integer index = indexMap.get(attrs[i].getName());
				if(index.intValue() != -1)
					row.setValue(index, ncObject.getAttributeValue(attrs[i]));
				// The entity's load formulas run over the dataset each time a plain attribute is
				// processed.
				LoadFormulaProcessor.getInstance().processLoadForm4Ds(entity,ds);
			}
		}
	}

	/**
	 * VO数组转NCObject数组
	 * @param vos
	 * @return
	 */
	public static NCObject[] wrapVOsToNCObjects(CircularlyAccessibleValueObject[] vos){
		// A null or empty array yields null.
		if(vos ==null || vos.length == 0 )
			return null;
		
		NCObject[] objs = new NCObject[vos.length];
		for (int i = 0; i < objs.length; i++) {
			// Each VO is wrapped separately, and the output keeps the input order.
			objs[i] = NCObject.newInstance(vos[i]);
		}
		return objs;
	}
	
	/**
	 * 聚合VO转NCObject
	 * @param vo
	 * @return
	 */
	public static NCObject wrapVOToNCObject(AggregatedValueObject vo){
		return NCObject.newInstance(vo);
	}
}
