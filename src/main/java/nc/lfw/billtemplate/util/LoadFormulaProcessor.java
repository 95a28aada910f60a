/*
 * Fills dataset rows and value arrays with values produced by a template's load and edit formulas.
 * The Dataset path works in two passes. First, for each row, fields whose refField or refField1
 * property names a reference path are filled by one attribute lookup on the row's primary key
 * through DASFacade. Then each field's formula is evaluated column-wise across all rows and the
 * results are written back. Separate overloads evaluate formulas over NCObject arrays, writing
 * into dataset rows or into queued value arrays, and fetch attribute values for many objects at
 * once.
 */
package nc.lfw.billtemplate.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import nc.bs.logging.Logger;
import nc.bs.pub.formulaparse.FormulaParse;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.Row;
import nc.lfw.data.RowSet;
import nc.lfw.util.JsURLDecoder;
import nc.md.data.access.DASFacade;
import nc.md.data.access.NCObject;
import nc.md.model.IBusinessEntity;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.pub.formulaset.VarryVO;
import nc.vo.pub.lang.UFDouble;

/**
 * 模板的加载公式处理类，用于处理模板加载公式的逻辑
 * 
 * 
 */
public class LoadFormulaProcessor {
    /**
     * Created lazily by getInstance. The class has no instance fields, so the single instance only
     * serves as a shared entry point.
     */
    private static LoadFormulaProcessor instance = null;
    
    private LoadFormulaProcessor(){
        
    }
    
    public static LoadFormulaProcessor getInstance(){
        if(instance == null){
            instance = new LoadFormulaProcessor();
        }
        return instance;
    }
    
    /**
     * Builds the field-to-path map from the dataset's own fields, so callers that already hold
     * rows and a map can call the four-argument overload directly. Returns without work when the
     * row set is empty.
     */
    public void processLoadForm4Ds(IBusinessEntity entity,Dataset ds){
        Row[] rows = ds.getRowSet().getRows();
        if(rows==null||rows.length==0)
            return;
        Map<String,String> map = createStructMap(ds);
        processLoadForm4Ds(entity,ds,rows,map);
    }
    
    /**
     * Order matters: each row first gets its reference values, and only then are the template
     * formulas run, so the formulas can read the values just loaded. An empty map skips both
     * steps, including the formulas.
     */
    public void processLoadForm4Ds(IBusinessEntity entity,Dataset ds,Row[] rows,Map<String,String> map){
        if(rows==null||rows.length==0)
            return;
        if(map.size() == 0){
            return;
        }
        for(Row row : rows){
            processLoadForm4Ds(entity, ds, row, map);
        }
        processTemplateFormular(ds);
    }

	/**
	 * Evaluates each distinct formula once across every row of the dataset. A field's edit formula
	 * is used when present, otherwise its load formula, and identical expression strings on
	 * several fields run only once. Each variable receives a list holding one value per row, in
	 * row order.
	 */
	private void processTemplateFormular(Dataset ds) {
		List<String> executedFpList = new ArrayList<String>();//执行过的公式
		int fieldCount = ds.getFieldSet().getFieldCount();
		for(int i=0; i<fieldCount; i++){
			Field field = ds.getFieldSet().getField(i);
			String exp = field.getEditFormular();
            if(exp == null)exp = field.getLoadFormular();
            if(exp != null && !executedFpList.contains(exp)){
            	executedFpList.add(exp);
				FormulaParse fp = new FormulaParse();
				fp.setExpress(exp);
				
				// Each name from getVarry is supplied as a variable, and getFormulaName gives the
				// field name that the matching result row is written to.
				VarryVO[] varryVOs = fp.getVarryArray();
				String[] formularNames = new String[varryVOs.length];
				for(int j=0; j<varryVOs.length; j++){
					String[] keys = varryVOs[j].getVarry();
					if(keys != null){
						for(String key : keys){
							List<Object> valueList = new ArrayList<Object>();
							for(int k=0; k<ds.getRowSet().size(); k++){//取所有行的字段值
								Row nowRow = ds.getRowSet().getRow(k);
								// A key that is not a field name, such as an earlier formula's
								// target, gets no row value.
								int index = ds.getFieldSet().nameToIndex(key);
								Object nowValue = index >= 0 ? nowRow.getValue(index) : null;
								valueList.add(nowValue);//逐次将字段值进行公式计算
							}
							fp.addVariable(key, valueList);
						}
					}
					formularNames[j] = varryVOs[j].getFormulaName();
				}
				
				// A null result skips the write-back for this formula only; later fields still
				// run.
				Object[][] result = fp.getValueOArray();
				if(result == null)
					continue;
				
				//把公式结果重新填入表体
				for(int j=0; j<ds.getRowSet().size(); j++){
					Row nowRow = ds.getRowSet().getRow(j);
					for(int k=0; k<formularNames.length; k++){
						int index = ds.getFieldSet().nameToIndex(formularNames[k]);
						if(index >= 0)
							nowRow.setValue(index, result[k][j]);
					}
				}
			}
		}
	}
    
    
    /**
     * Fills one row from the business entity. The row's primary key is read from the column named
     * by the entity's key attribute, all mapped paths are fetched in one DASFacade call, and each
     * value is stored in the field whose id is the map key. A row with a null or blank key is left
     * untouched, and so is the row when the lookup returns null.
     */
    public void processLoadForm4Ds(IBusinessEntity entity,Dataset ds,Row row,Map<String,String> map){
        if(map.size() == 0){
            return;
        }
        String pkValue = null;
        Map<String, Object> fieldValueMap = null;
        // The code relies on values() and keySet() of the unchanged map iterating in the same
        // order, which pairs searchFieldsAttr[j] with searchFieldIds[j].
        String[] searchFieldsAttr = map.values().toArray(new String[0]);
        String[] searchFieldIds = map.keySet().toArray(new String[0]);
        pkValue = (String) row.getValue(ds.getFieldSet().nameToIndex(entity.getKeyAttribute().getName()));
        if(pkValue == null||pkValue.trim().equals("")) 
            return;
        fieldValueMap = DASFacade.getAttributeValues(entity, pkValue, searchFieldsAttr);
        if(fieldValueMap==null)
            return;
        for(int j=0;j<searchFieldIds.length;j++){
            // A path absent from the result writes null into its field.
            Object value = fieldValueMap.get(searchFieldsAttr[j]);
            row.setValue(ds.getFieldSet().nameToIndex(searchFieldIds[j]), value);
        }
    }
    
    /**
     * Loads the given attribute paths for many objects in one call. The entity comes from the
     * first object's related bean, and its key attribute is read from every object, so all objects
     * are expected to belong to that entity. Key order follows the input array.
     */
    public Map<String, Object[]> processLoadForm4Ds(NCObject[] ncObjs, String[] paths){
        IBusinessEntity entity = null;
        List<String> keyValueList = new ArrayList<String>();
        for(NCObject ncObj : ncObjs){
            if(entity==null){
                entity = (IBusinessEntity) ncObj.getRelatedBean();
            }
            String key = (String) ncObj.getAttributeValue(entity.getKeyAttribute());
            keyValueList.add(key);
        }
        return DASFacade.getAttributeValues(entity, keyValueList.toArray(new String[keyValueList.size()]), paths);
    }
    
    /**
     * Evaluates formulas over the attribute values of ncObjs and fills the Object[] rows held in
     * objectValuesQueue in place, working on a snapshot array of the queue. For each field, the
     * edit formula (only when execEditForumular is true) and then the load formula are
     * URL-decoded, split on ';', and run once per distinct decoded text. One FormulaParse serves
     * all fields. A failure is logged for its field, and the loop moves on to the next field.
     */
    public void processTemplateFormular(NCObject[] ncObjs, Queue<Object[]> objectValuesQueue, Dataset ds,boolean execEditForumular){
        FormulaParse fp = new FormulaParse();
        Object[] queue = objectValuesQueue.toArray(new Object[objectValuesQueue.size()]);
        List<String> executedFpList = new ArrayList<String>();//执行过的公式
        int fieldCount = ds.getFieldSet().getFieldCount();
        for (int i = 0; i < fieldCount; i++) {
            try {
                Field field = ds.getFieldSet().getField(i);
                List<String> fieldFormulars = new ArrayList<String>();
                String formular = null;
                if (execEditForumular) {
                    formular = field.getEditFormular();
                    if (formular != null)
                        fieldFormulars.add(formular);
                }
                formular = field.getLoadFormular();
                if (formular != null)
                    fieldFormulars.add(formular);
                Iterator<String> fit = fieldFormulars.iterator();
                while (fit.hasNext()) {
                    formular = fit.next();
                    String exp = formular;
                    if (exp != null)
                        exp = JsURLDecoder.decode(exp, "UTF-8");
                    if (exp != null && !executedFpList.contains(exp)) {
                        executedFpList.add(exp);
                        String[] expArr = exp.split(";");
                        fp.setExpressArray(expArr);
                        VarryVO[] varryVOs = fp.getVarryArray();
                        String[] formularNames = new String[varryVOs.length];
                        Map<String, Integer> indexMap = getIndexMap(ds);// 建立需要索引的字段对应行中的下标
                        //存放原始公式中标签字段与Map<String,String>的映射关系
                        Map<String, String> keyMap = new HashMap<String,String>();
                        // isAgg becomes true once any object's containment object is an
                        // AggregatedValueObject. It then stays true for the rest of this formula,
                        // which turns off tab-code filtering.
                        boolean isAgg = false;
                        for (int j = 0; j < varryVOs.length; j++) {
                            String[] keys = varryVOs[j].getVarry();
                            
                            if (keys != null) {
                                for (String key : keys) {
                                    List<Object> valueList = new ArrayList<Object>();
                                    Map<String,Boolean> tmpmap = new HashMap<String,Boolean>();//标签字段是否与当前字段的公式页签匹配
                                    for (int objsIndex = 0; objsIndex < ncObjs.length; objsIndex++) {
                                        Object ncobj = ncObjs[objsIndex].getContainmentObject();
                                        // An object whose containment VO carries a tablecode
                                        // different from the field's formula tab code is skipped,
                                        // so its value does not enter the variable list. tmpmap
                                        // records which tab codes matched.
                                        if(ncobj instanceof CircularlyAccessibleValueObject){
                                            //说明VO 是标签对应的VO
                                            String tablecode = (String)((SuperVO)ncobj).getAttributeValue("tablecode");
                                            if(tablecode != null){
                                                if(!field.getFormularTabCode().equals(tablecode)){
                                                    tmpmap.put(tablecode, false);
                                                    continue;
                                                }else{
                                                    //把VO相关信息存放MAP中
                                                    tmpmap.put(tablecode, true);
                                                }
                                            }
                                        }else if(ncobj instanceof AggregatedValueObject){
                                            isAgg = true;
                                        }
                                        Object value = ncObjs[objsIndex].getAttributeValue(key);
                                        Field f = ds.getFieldSet().getField(key);
                                        if (f != null && value != null) {
                                            // Numeric fields arrive as strings. Double and Decimal
                                            // values become UFDouble, for example "12.50", and
                                            // Integer values become Integer. Other types, and keys
                                            // that name no field, pass through unchanged.
                                            if ("Double".equals(f.getDataType())
                                                    || "Decimal".equals(f.getDataType())) {
                                                value = new UFDouble((String) value);
                                            }
                                            else if ("Integer".equals(f.getDataType())) {
                                                value = new Integer((String) value);
                                            }
                                        }
                                        valueList.add(value);
                                    }
                                    //只需要校验等于vo对应的字段真实名称
                                    if(!isAgg && indexMap.containsKey("tablecode")){
                                        Iterator<String> it = tmpmap.keySet().iterator();
                                        while(it.hasNext()){
                                            String tablecode = it.next();
                                            Boolean f = tmpmap.get(tablecode);
                                            if(f){
                                                fp.addVariable(key, valueList);
                                                keyMap.put(tablecode, tablecode);
                                            }
                                        }
                                      
                                    }else{
                                        fp.addVariable(key, valueList);
                                    }
                                }
                            }
                            formularNames[j] = varryVOs[j].getFormulaName();
                        }
                        Object[][] result = fp.getValueOArray();
                        // 把公式结果重新填入数据对象
                        if (result != null) {
                            int queueLen = queue.length;
                            List<Object> list = new ArrayList<Object>();
                            Object[] newQueue = null;
                            // Under the same filtering, only queued arrays whose tablecode column
                            // holds a code in keyMap receive results. Result column queueCount
                            // then refers to the position in this filtered list, not in the
                            // original queue.
                            if (!isAgg&&indexMap.containsKey("tablecode")) {
                                for (int t = 0; t < queueLen; t++) {
                                    if (indexMap.containsKey("tablecode")) {
                                        int tablecodeIndex = indexMap.get("tablecode");
                                        Object[] newObj = (Object[]) queue[t];
                                        if (keyMap.containsKey(newObj[tablecodeIndex])) {
                                            list.add(queue[t]);
                                        }
                                    }
                                }
                                newQueue = list.toArray(new Object[0]);
                            }
                            else {
                                newQueue = queue;
                            }
                            int len = newQueue.length;
                            for (int queueCount = 0; queueCount < len; queueCount++) {
                                Object[] os = (Object[]) newQueue[queueCount];
                                int formularNamesLen = formularNames.length;
                                for (int j = 0; j < formularNamesLen; j++) {
                                    int osLen = os.length;
                                    for (int osCount = 0; osCount < osLen; osCount++) {
                                        Integer ind = indexMap.get(formularNames[j]);
                                        if (ind != null) {
                                            // 将公式结果数据放入数据对象中对应索引字段中
                                            int index = ind.intValue();
                                            // Results only fill empty slots: a null or
                                            // empty-string value is replaced, while a value
                                            // already present is kept.
                                            if (os[index] == null || os[index].equals("")) {
                                                os[index] = result[j][queueCount];
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (Throwable e) {
                Logger.error(e.getMessage(), e);
            }
        }
    }
    
    /**
     * Evaluates formulas over ncObjs and writes the results straight into the dataset's rows,
     * pairing object i with row i. Each field uses its URL-decoded edit formula, or its load
     * formula as stored when there is none, and the expression is split on ';'. A fresh
     * FormulaParse is used per field, and any failure is logged without stopping the other fields.
     */
    public void processTemplateFormular(NCObject[] ncObjs, Dataset ds){
        List<String> executedFpList = new ArrayList<String>();//执行过的公式
        int fieldCount = ds.getFieldSet().getFieldCount();
        for(int i=0; i<fieldCount; i++){
            Field field = ds.getFieldSet().getField(i);
            String formular = field.getEditFormular();
            String exp = null;
            if(formular != null)
                exp = JsURLDecoder.decode(formular, "UTF-8");
            if(exp == null)exp = field.getLoadFormular();
            if(exp != null && !executedFpList.contains(exp)){
                String[] expArr = exp.split(";");
                try{
                    FormulaParse fp = new FormulaParse();
                    fp.setExpressArray(expArr);
                    VarryVO[] varryVOs = fp.getVarryArray();
                    String[] formularNames = new String[varryVOs.length];
                    Map<String, Integer> indexMap = getIndexMap(ds);//建立需要索引的字段对应行中的下标
                    for(int j=0; j<varryVOs.length; j++){
                        String[] keys = varryVOs[j].getVarry();
                        if(keys != null){
                            for(String key : keys){
                                List<Object> valueList = new ArrayList<Object>();
                                for(int objsIndex=0;objsIndex<ncObjs.length;objsIndex++){
                                    Object value = ncObjs[objsIndex].getAttributeValue(key);
                                    Field f = ds.getFieldSet().getField(key);
                                    if(f != null && value != null){
                                        if("Double".equals(f.getDataType())||"Decimal".equals(f.getDataType())){
                                            value = new UFDouble((String) value);
                                        }else if("Integer".equals(f.getDataType())){
                                            value = new Integer((String) value);
                                        }
                                    }
                                    valueList.add(value);
                                }
                                fp.addVariable(key, valueList);
                            }
                        }
                        formularNames[j] = varryVOs[j].getFormulaName();
                    }
                    Object[][] result = fp.getValueOArray();
                    // 把公式结果重新填入表体
                    if(result != null){
                        RowSet rowSet = ds.getRowSet();
                        for(int j=0; j<rowSet.size(); j++){
                            // Guards the row index against the number of values each formula gave.
                            if(result.length > 0 && j<=result[0].length-1){
                                Row row = rowSet.getRow(j);
                                for(int m=0, formularNamesLen = formularNames.length; m<formularNamesLen; m++){
                                    String va = formularNames[m];
                                    Integer index = indexMap.get(va);
                                    // Only non-null, non-empty results are written, and only for
                                    // formula names found in indexMap, so an empty result leaves
                                    // the row's current value in place.
                                    if(index != null && result[m][j] != null && !result[m][j].equals("")){
                                        row.setValue(index, result[m][j]);
                                    }
                                }
                            }
                        }
                    }
                }catch(Throwable e){
                    Logger.error(e.getMessage(), e);
                }
            }
        }
    }
    
    /**
     * Maps the name a formula uses for a field to the field's column index. Fields with a refMode
     * property are keyed by id, and others by their underlying field name, or by id when that is
     * null. When two fields yield the same key, put keeps the later index.
     */
    private Map<String, Integer> getIndexMap(Dataset ds){
        Map<String, Integer> indexMap = new HashMap<String, Integer>();
        // 公式中设置的字段与模板中的字段的映射采用两种策略
        int count = ds.getFieldSet().getFieldCount();
        for(int i=0;i<count;i++){
            Field field = ds.getFieldSet().getField(i);
            String key = null;
            if(field.getProperty("refMode")!=null){//参照类型的，用id做公式的key.
                key = field.getId();
            }else{
                String fieldValue = field.getField();
                key = fieldValue != null ? fieldValue:field.getId();
            }
            indexMap.put(key, i);
        }
        return indexMap;
    }
	
	/**
	 * Maps each field id to the reference path refField.fieldName, for example id deptname with
	 * refField pk_dept and field name name gives deptname -> pk_dept.name. refField1 is consulted
	 * only when refField is absent, so a present but blank refField drops the field. Fields
	 * without a non-blank path are left out.
	 */
	private Map<String,String> createStructMap(Dataset ds){
	    Map<String,String> map = new HashMap<String,String>();
	    int fieldCount = ds.getFieldSet().getFieldCount();
	    for(int i=0;i<fieldCount;i++){
	        String refFieldProp = null;
	        Field field = ds.getFieldSet().getField(i);
	        if(field.getProperty("refField") != null){
	            refFieldProp = field.getPropertyValueByName("refField");
	        }
	        else if(field.getProperty("refField1") != null){
	            refFieldProp = field.getPropertyValueByName("refField1");
	        }
	        if(refFieldProp == null||refFieldProp.trim().equals("")){
	            continue;
	        }
	        map.put(field.getId(), refFieldProp+"."+field.getField());
	    }
	    return map;
	}
	
	/**
	 * Builds the reverse lookup of createStructMap: the path refField.fieldName maps to the
	 * field's column index, found by id. Fields whose customized property is "true" are skipped,
	 * as are fields without a non-blank reference path.
	 */
	public Map<String,Integer> getRefPathMap(Dataset ds){
	    int fieldCount = ds.getFieldSet().getFieldCount();
	    Map<String,Integer> map = new HashMap<String,Integer>();
	    for(int i=0;i<fieldCount;i++){
	        String refFieldProp = null;
	        Field field = ds.getFieldSet().getField(i);
	        String customized = field.getPropertyValueByName("customized");
            if((customized!=null&&customized.equals("true"))){
                continue;
            }
	        if(field.getProperty("refField") != null){
	            refFieldProp = field.getPropertyValueByName("refField");
	        }
	        else if(field.getProperty("refField1") != null){
	            refFieldProp = field.getPropertyValueByName("refField1");
	        }
	        if(refFieldProp == null||refFieldProp.trim().equals("")){
	            continue;
	        }
	        Integer index = ds.getFieldSet().nameToIndex(field.getId());
	        map.put(refFieldProp+"."+field.getField(), index);
	    }
	    return map;
	}
}
