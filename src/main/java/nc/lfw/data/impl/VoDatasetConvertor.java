/*
 * Converts between value objects and dataset rows, then fills related columns from reference
 * datasets. Reading a VO builds one CellInfoVO per field, taking values from getAttributeValue on
 * a CircularlyAccessibleValueObject or from reflective getters, and copies the non-null values
 * into the row. Writing back creates a new object of the dataset's object-meta class for each row
 * and sets its attributes through setAttributeValue or reflective setters. Field relations run on
 * filled rows: a row's where-field values key a load from a reference dataset's handler, and the
 * loaded match fields are written into the row. The three caches are keyed by relation id, are
 * filled together and are cleared at the start of each processFieldRelation pass, so loaded
 * results are reused only within one pass.
 */
package nc.lfw.data.impl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import nc.lfw.common.DataTypeTranslator;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.manager.DatasetManager;
import nc.lfw.data.CellInfoVO;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.FieldRelation;
import nc.lfw.data.FieldSet;
import nc.lfw.data.MatchField;
import nc.lfw.data.Row;
import nc.lfw.data.WhereField;
import nc.lfw.data.itf.IDatasetHandler;
import nc.lfw.data.itf.IVoDatasetConvertor;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;
import nc.lfw.util.LfwClassUtil;
import nc.vo.pub.CircularlyAccessibleValueObject;

public class VoDatasetConvertor implements IVoDatasetConvertor {
    private static LfwLogger logger = LoggerManager.getLogger(VoDatasetConvertor.class);
    //cacheFieldRelation缓存结构：key=<一个相关信息的ID>,value=<将要获取的行匹配和获得的字段，以及值>
    private ConcurrentMap<String, Map<String, Map<Field, Object>>> cacheFieldRelation = new ConcurrentHashMap<String, Map<String, Map<Field, Object>>>();
    //WriteField，即查询到然后写回的字段
    private ConcurrentHashMap<String, List<Field>> cacheNeedWriteField = new ConcurrentHashMap<String, List<Field>>();
    //LoadField， 即通过匹配取数的列
    private ConcurrentHashMap<String, List<Field>> cacheNeedLoadField = new ConcurrentHashMap<String, List<Field>>();

    /**
     * Fills an existing row in place and returns it. Fields whose VO value is null keep whatever
     * the row already held.
     */
    public Row vo2DataSet(Object vo, Dataset ds, Row row) {
	if ((vo == null) || (ds == null) || (row == null)) {
	    throw new IllegalArgumentException("VoDataSetChangeUtil.vo2DataSet(Object vo, Dataset ds, Row row):参数错误！");
	}

	List<CellInfoVO> list = voDs2CellInfoVO(vo, ds);
	for (int i = 0; i < list.size(); i++) {
	    voAttributeValue2Row(vo, ds, row, (CellInfoVO) list.get(i));
	}
	return row;
    }

    /**
     * VOs and rows are paired by position, so the arrays must have equal length. Each row is
     * filled in place and the same array is returned.
     */
    public Row[] vo2DataSet(Object[] vos, Dataset ds, Row[] rows) {
	if ((vos == null) || (ds == null) || (rows == null) || (vos.length != rows.length)) {
	    throw new IllegalArgumentException(
		    "VoDataSetChangeUtil.vo2DataSet(Object[] vos, Dataset ds, int[] rowStates):参数错误！");
	}

	for (int i = 0; i < vos.length; i++) {
	    vo2DataSet(vos[i], ds, rows[i]);
	}

	return rows;
    }

    public void voAttributeValue2Row(Object vo, Dataset ds, Row row, CellInfoVO cellInfo) {
	if (cellInfo.getVoAttributeValue() != null)
	    row.setValue(cellInfo.getIndex(), cellInfo.getVoAttributeValue());
    }

    /**
     * The list has exactly one entry per field, in field order. A field with a blank attribute
     * name still gets an entry, but it carries only its index and a null value, so it is never
     * written into the row.
     */
    public List<CellInfoVO> voDs2CellInfoVO(Object vo, Dataset ds) {
	FieldSet fieldSet = ds.getFieldSet();

	List<CellInfoVO> list = new ArrayList();

	String key = null;
	Object value = null;
	for (int i = 0; i < fieldSet.getFieldCount(); i++) {
	    CellInfoVO cellInfo = new CellInfoVO();
	    list.add(cellInfo);

	    cellInfo.setIndex(i);

	    key = fieldSet.getField(i).getField();

	    if ((key != null) && (!key.trim().equals(""))) {
		cellInfo.setVoAttributeName(key);

		// A CircularlyAccessibleValueObject is read by attribute name. Any other object is read
		// through a reflective getter.
		if ((vo instanceof CircularlyAccessibleValueObject)) {
		    value = ((CircularlyAccessibleValueObject) vo).getAttributeValue(key);
		} else {
		    String type = fieldSet.getField(i).getDataType();
		    boolean isBooleanType = false;
		    // Type code 4 selects an "is" getter instead of "get". For example, a field "m_valid"
		    // of that type is read with isValid().
		    if (DataTypeTranslator.translateString2Int(type) == 4) {
			isBooleanType = true;
		    }
		    value = getAttributeValue(vo, key, isBooleanType);
		}
		cellInfo.setVoAttributeValue(value);
		cellInfo.setIndex(i);
	    }
	}
	return list;
    }

    /**
     * Each row gets a new instance of the objMeta class, and the results are keyed by the Row
     * object. objMeta must be set or an IllegalArgumentException is thrown.
     */
    public Map<Row, Object> dataSet2Vo(Dataset ds) {
	if ((ds == null) || (ds.getObjMeta() == null))
	    throw new IllegalArgumentException("VoDataSetChangeUtil.dataSet2Vo(Dataset ds):参数错误！");
	int count = ds.getRowSet().size();

	Map<Row, Object> vos = new HashMap();
	for (int i = 0; i < count; i++) {
	    Object vo = LfwClassUtil.newInstance(ds.getObjMeta());

	    List<CellInfoVO> list = processRow2CellValue(ds, vo, ds.getRowSet().getRow(i));
	    for (int j = 0; j < list.size(); j++) {
		row2VoAttributeValue(vo, (CellInfoVO) list.get(j));
	    }
	    vos.put(ds.getRowSet().getRow(i), vo);
	}
	return vos;
    }

    /**
     * Creates the same per-row instances as dataSet2Vo but copies no cell values into them.
     */
    public Map<Row, Object> dataset2VoWithoutValue(Dataset ds) {
	if ((ds == null) || (ds.getObjMeta() == null))
	    throw new IllegalArgumentException("VoDataSetChangeUtil.dataSet2Vo(Dataset ds):参数错误！");
	int count = ds.getRowSet().size();

	Map<Row, Object> vos = new HashMap();
	for (int i = 0; i < count; i++) {
	    Object vo = LfwClassUtil.newInstance(ds.getObjMeta());
	    vos.put(ds.getRowSet().getRow(i), vo);
	}
	return vos;
    }

    /**
     * Only fields with a non-blank attribute name are included. Each entry keeps the raw row
     * value, the declared data type and the original field index.
     */
    public List<CellInfoVO> processRow2CellValue(Dataset ds, Object vo, Row row) {
	int count = ds.getFieldSet().getFieldCount();
	List<CellInfoVO> list = new ArrayList();

	for (int i = 0; i < count; i++) {
	    Field field = ds.getFieldSet().getField(i);
	    String attribute = field.getField();
	    String dataType = field.getDataType();
	    Object value = row.getValue(i);

	    if ((attribute != null) && (!attribute.trim().equals(""))) {
		CellInfoVO info = new CellInfoVO();
		info.setVoAttributeName(attribute);
		info.setVoAttributeValue(value);
		info.setDataType(dataType);
		info.setIndex(i);
		list.add(info);
	    }
	}
	return list;
    }

    /**
     * For an object that is not a CircularlyAccessibleValueObject, the setter name comes from the
     * attribute with any "m_" prefix removed and its first letter upper-cased, so "m_name" becomes
     * setName. The setter's parameter type must match DataTypeTranslator's class for the data
     * type, or the lookup fails.
     */
    public void row2VoAttributeValue(Object vo, CellInfoVO info) {
	String attribute = info.getVoAttributeName();
	String dataType = info.getDataType();
	Object value = info.getVoAttributeValue();

	if ((vo instanceof CircularlyAccessibleValueObject)) {
	    // The attribute name is lower-cased only on this path.
	    if (attribute != null) {
		((CircularlyAccessibleValueObject) vo).setAttributeValue(attribute.toLowerCase(), value);
	    }
	    return;
	}

	Class clazz = DataTypeTranslator.translateString2Class(dataType);

	if (attribute.startsWith("m_")) {
	    attribute = attribute.substring(2);
	}
	String methodName = "set" + attribute.substring(0, 1).toUpperCase()
		+ attribute.substring(1, attribute.length());
	try {
	    Method method = vo.getClass().getMethod(methodName, new Class[] { clazz });
	    method.invoke(vo, new Object[] { value });
	} catch (SecurityException e) {
	    logger.error(e.getMessage(), e);
	    throw new LfwRuntimeException(e.getMessage());
	} catch (NoSuchMethodException e) {
	    logger.warn(e.getMessage(), e);
	} catch (IllegalArgumentException e) {
	    logger.error(e.getMessage(), e);
	    throw new LfwRuntimeException("convertor error:" + e.getMessage());
	} catch (IllegalAccessException e) {
	    logger.error(e.getMessage(), e);
	    throw new LfwRuntimeException(e.getMessage());
	} catch (InvocationTargetException e) {
	    logger.error(e.getMessage(), e);
	    throw new LfwRuntimeException(e.getMessage());
	}
    }

    /**
     * Converts only the rows whose state equals rowState. If there are none, it returns an empty
     * map rather than null.
     */
    public Map<Row, Object> dataSet2Vo(Dataset ds, int rowState) {
	if ((ds == null) || (ds.getObjMeta() == null)) {
	    throw new IllegalArgumentException("VoDataSetChangeUtil.dataSet2Vo(Dataset ds):参数错误！");
	}
	Row[] rows = ds.getRowSet().getRowByState(rowState);

	Map<Row, Object> vos = new HashMap();

	if ((rows == null) || (rows.length == 0)) {
	    return vos;
	}

	for (int i = 0; i < rows.length; i++) {
	    Object vo = LfwClassUtil.newInstance(ds.getObjMeta());

	    List<CellInfoVO> list = processRow2CellValue(ds, vo, rows[i]);
	    for (int j = 0; j < list.size(); j++) {
		row2VoAttributeValue(vo, (CellInfoVO) list.get(j));
	    }
	    vos.put(rows[i], vo);
	}
	return vos;
    }

    /**
     * Clears all three caches before walking the rows in order, so results cached in an earlier
     * call are never reused. Returns the same dataset it was given.
     */
    public Dataset processFieldRelation(Dataset ds, WebContext ctx) {
	this.cacheFieldRelation.clear();
	this.cacheNeedWriteField.clear();
	this.cacheNeedLoadField.clear();
	for (int i = 0; i < ds.getRowSet().size(); i++)
	    processFieldRelationOneRow(ds, i, ctx);
	return ds;
    }

    /**
     * When isAdd is true, the filled row is appended first so it is part of the relation pass.
     * That pass then covers every row in the dataset, not only this one.
     */
    public Dataset vo2DsAndProcessFieldRelation(Object vo, Dataset ds, Row row, boolean isAdd, WebContext ctx) {
	row = vo2DataSet(vo, ds, row);
	if (isAdd) {
	    ds.getRowSet().addRow(row);
	}
	ds = processFieldRelation(ds, ctx);
	return ds;
    }

    /**
     * As in the single-VO form, except that rows are appended only when add is true and the array
     * is non-null.
     */
    public Dataset vo2DsAndProcessFieldRelation(Object[] vos, Dataset ds, Row[] rows, boolean add, WebContext ctx) {
	rows = vo2DataSet(vos, ds, rows);
	if ((add) && (rows != null)) {
	    for (int i = 0; i < rows.length; i++) {
		ds.getRowSet().addRow(rows[i]);
	    }
	}
	ds = processFieldRelation(ds, ctx);
	return ds;
    }

    private Dataset processFieldRelationOneRow(Dataset ds, int index, WebContext ctx) {
	Row row = ds.getRowSet().getRow(index);
	FieldRelation[] relations = ds.getFieldRelations();
	for (int i = 0; i < relations.length; i++) {
	    // Relations for which isNeedProcessFieldRelation returns false are skipped entirely.
	    if (isNeedProcessFieldRelation(relations[i])) {
		Map<String, Map<Field, Object>> rowMap = (Map) this.cacheFieldRelation.get(relations[i].getId());
		List<Field> needWriteField = (List) this.cacheNeedWriteField.get(relations[i].getId());
		List<Field> needLoadField = (List) this.cacheNeedLoadField.get(relations[i].getId());
		// The first time a relation id is seen in this pass, all three cache entries are created
		// together, so the maps stay in step for that id.
		if (rowMap == null) {
		    rowMap = new ConcurrentHashMap();
		    this.cacheFieldRelation.put(relations[i].getId(), rowMap);
		    needWriteField = new ArrayList();
		    this.cacheNeedWriteField.put(relations[i].getId(), needWriteField);
		    needLoadField = new ArrayList();
		    this.cacheNeedLoadField.put(relations[i].getId(), needLoadField);
		}

		WhereField[] whereFields = relations[i].getWhereFields();
		MatchField[] matchFields = relations[i].getMatchFields();

		String refDsId = relations[i].getRefDataset();

		Dataset refDataset = null;

		// An id without "." is resolved in the current page's view model, and a dotted id comes
		// from the DatasetManager pool. If the reference dataset is not found, this relation is
		// skipped for the row.
		if (refDsId.indexOf(".") == -1) {
		    PageMeta pageMeta = LfwRuntimeEnvironment.getWebContext().getPageMeta();

		    refDataset = pageMeta.getViewModel().getDataset(refDsId);
		} else {
		    refDataset = DatasetManager.getInstance().getDatasetFromPool(refDsId);
		}

		if (refDataset == null) {
		    continue;
		}
		IDatasetHandler handler = refDataset.getDataSetHandlerConf().getDatasetHandlerInstance();

		refDataset.getReqParameters().clear();

		Map<Field, Object> returnValue = null;
		Map<Field, Object> whereFieldMap = new HashMap<Field, Object>();

		String cacheKey = processWhereField(row, ds, refDataset, whereFields, whereFieldMap);

		// A blank key means there are no where fields or every where value is null. In that case
		// nothing is loaded and the row is left unchanged.
		if (cacheKey.trim().equals("")) {
		    continue;
		}
		returnValue = (Map) rowMap.get(cacheKey);

		// On a cache miss, getReadFields rebuilds the write list and the load list is refilled in
		// the same order, so index i pairs a write field with its load field. The handler then
		// loads using the where map.
		if (returnValue == null) {
		    Field[] loadFields = getReadFields(refDataset, matchFields, ds, needWriteField);
		    needLoadField.clear();
		    for (int j = 0; j < loadFields.length; j++) {
			needLoadField.add(loadFields[j]);
		    }

		    returnValue = handler.doLoadFormula(whereFieldMap, loadFields, refDataset, ctx);
		}
		// A null load leaves the row as it is and caches nothing.
		if (returnValue == null) {
		    continue;
		}
		row = processReadAndWriteField(row, returnValue, ds, needWriteField, needLoadField);

		// Later rows with the same key reuse this result without calling the handler. For example,
		// rows 0 and 2 both keyed "1:A_" cause one load. On a hit, the write and load lists still
		// hold the pairs from this relation's last miss.
		rowMap.put(cacheKey, returnValue);
	    }
	}
	return ds;
    }

    /**
     * Each where key names a field in the reference dataset, and each where value names a field in
     * ds. whereFieldMap maps the reference Field to this row's value and is passed to the handler
     * as the load condition.
     */
    private String processWhereField(Row row, Dataset ds, Dataset refDataset, WhereField[] whereFields,
	    Map<Field, Object> whereFieldMap) {
	// The key joins length-prefixed non-null values with "_": values "A" and "7" give "1:A_1:7_";
	// each null adds a space, so positions stay distinct and all nulls give a blank key.
	StringBuffer sb = new StringBuffer();
	for (int j = 0; j < whereFields.length; j++) {
	    String key = whereFields[j].getKey();
	    String value = whereFields[j].getValue();

	    int vIndex = ds.getFieldSet().nameToIndex(value);

	    Object vvalue = row.getValue(vIndex);
	    Field keyField = refDataset.getFieldSet().getField(key);

	    whereFieldMap.put(keyField, vvalue);

	    if (vvalue != null)
		sb.append(vvalue.toString().length()).append(":").append(vvalue.toString()).append("_");
	    else
		sb.append(" ");
	}
	return sb.toString();
    }

    /**
     * Pairs write field i with load field i and takes the loaded value by the load field's id. A
     * write field not found in ds, or indexed past the row size, is skipped.
     */
    private Row processReadAndWriteField(Row row, Map<Field, Object> returnValue, Dataset ds,
	    List<Field> needWriteField, List<Field> needLoadField) {
	Field field = null;

	Object value = null;

	for (int i = 0; i < needWriteField.size(); i++) {
	    field = (Field) needWriteField.get(i);

	    int index = ds.getFieldSet().nameToIndex(field.getId());
	    if ((index > -1) && (index < row.size())) {
		field = (Field) needLoadField.get(i);

		value = fetchValue(returnValue, field.getId());

		row.setValue(index, value);
	    }
	}
	return row;
    }

    /**
     * Clears and refills needWriteFields in match-field order, so its entry i lines up with
     * fields[i].
     */
    private Field[] getReadFields(Dataset refDataset, MatchField[] matchFields, Dataset ds, List<Field> needWriteFields) {
	if (matchFields == null) {
	    return null;
	}
	needWriteFields.clear();

	Field[] fields = new Field[matchFields.length];

	String readField = null;
	String writeField = null;
	for (int i = 0; i < matchFields.length; i++) {
	    readField = matchFields[i].getReadField();
	    fields[i] = refDataset.getFieldSet().getField(readField);

	    writeField = matchFields[i].getWriteField();

	    needWriteFields.add(ds.getFieldSet().getField(writeField));
	}

	return fields;
    }

    /**
     * The getter name comes from the attribute with "m_" removed and its first letter capitalised,
     * so "m_code" becomes getCode(). A missing getter is only warned about and yields null; every
     * other reflection failure is rethrown as LfwRuntimeException.
     */
    private Object getAttributeValue(Object vo, String attribute, boolean isBooleanType) {
	if (attribute.startsWith("m_")) {
	    attribute = attribute.substring(2);
	}
	String postfix = attribute.substring(0, 1).toUpperCase() + attribute.substring(1, attribute.length());

	String methodName = null;
	if (isBooleanType) {
	    methodName = "is" + postfix;
	} else {
	    methodName = "get" + postfix;
	}
	try {
	    Method method = vo.getClass().getMethod(methodName, new Class[0]);
	    Object value = method.invoke(vo, new Object[0]);
	    return value;
	} catch (SecurityException e) {
	    logger.error(e.getMessage(), e);
	    throw new LfwRuntimeException(e.getMessage());
	} catch (NoSuchMethodException e) {
	    logger.warn(e.getMessage());
	} catch (IllegalArgumentException e) {
	    logger.error(e.getMessage(), e);
	    throw new LfwRuntimeException(e.getMessage());
	} catch (IllegalAccessException e) {
	    logger.error(e.getMessage(), e);
	    throw new LfwRuntimeException(e.getMessage());
	} catch (InvocationTargetException e) {
	    logger.error(e.getMessage(), e);
	    throw new LfwRuntimeException(e.getMessage());
	}

	return null;
    }

    /**
     * Returns true when at least one match field writes to a column that is not among the
     * where-field values. For example, with where value "deptId", writing "deptName" returns true,
     * while writing only "deptId" returns false.
     */
    @SuppressWarnings("unchecked")
    private boolean isNeedProcessFieldRelation(FieldRelation relation) {
	if (relation == null) {
	    return false;
	}

	MatchField[] matchFields = relation.getMatchFields();
	WhereField[] whereFields = relation.getWhereFields();

	Map map = new HashMap();
	for (int i = 0; i < whereFields.length; i++) {
	    map.put(whereFields[i].getValue(), whereFields[i].getValue());
	}

	for (int i = 0; i < matchFields.length; i++) {
	    if (!map.containsKey(matchFields[i].getWriteField())) {
		return true;
	    }
	}

	return false;
    }

    /**
     * Looks the value up by comparing field ids instead of using the map key's own equality,
     * returning the first match found or null if none matches.
     */
    private Object fetchValue(Map<Field, Object> value, String fieldId) {
	Field field = null;
	Iterator<Field> iter = value.keySet().iterator();
	while (iter.hasNext()) {
	    field = (Field) iter.next();
	    if (field.getId().equals(fieldId)) {
		return value.get(field);
	    }
	}
	return null;
    }
}
