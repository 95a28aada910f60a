/*
 * Turns an XML request parameter into datasets keyed by id, then serves query, save,
 * reference-entry lookup, reference edit formula and print actions over them. processModel parses
 * each dataset element, resets and pages the dataset, applies its request and query parameters,
 * and stores it in datasetMap; record contents are filled in a second pass. doQuery and doSave
 * both return every dataset in datasetMap, so processModel has to run first, which the base
 * class's doProcess does. Subclasses may override getPrintTemplateIds and getPrintDatasource.
 */
package nc.lfw.core;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import nc.bs.dao.BaseDAO;
import nc.bs.dao.DAOException;
import nc.bs.logging.Logger;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.ColumnProcessor;
import nc.lfw.billtemplate.print.PrintDatasourceForDs;
import nc.lfw.billtemplate.processor.LightPrintTemplateHelper;
import nc.lfw.common.DatasetConstant;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.manager.DatasetManager;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.FieldRelation;
import nc.lfw.data.MatchField;
import nc.lfw.data.Parameter;
import nc.lfw.data.impl.DatasetSerializer;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;
import nc.lfw.reference.util.LfwRefGenUtil;
import nc.lfw.reference.util.LfwRefUtil;
import nc.lfw.util.LfwClassUtil;
import nc.ui.bd.ref.AbstractRefModel;
import nc.ui.pub.print.IDataSource;
import nc.vo.jcom.xml.XMLUtil;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;
import nc.vo.pub.print.PrintTempletmanageHeaderVO;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class AbstractDatasetBasedProcessor extends AbstractRequestProcessor {
  /**
   * Null until processModel runs; if already set, processModel adds to the existing map instead of
   * replacing it.
   */
  protected Map<String, Dataset> datasetMap = null;
  
  private LfwLogger logger = LoggerManager.getLogger(AbstractDatasetBasedProcessor.class);
  
  @Override
  protected void processModel() {
    if (datasetMap == null) {
      datasetMap = new HashMap<String, Dataset>();
    }
    String xml=  getWebContext().getParameter("xml");
    Document doc = null;
    // A missing or blank xml parameter leaves datasetMap empty and returns without error.
    if(xml!=null&&!xml.trim().equals("")){
      try {
        doc = XMLUtil.getDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        NodeList datasetList = doc.getElementsByTagName("dataset");
        Dataset ds = null;
        if (datasetList != null) {
          // Remembers each dataset's element so records can be read in a second pass, after every
          // dataset has been registered.
          Map<Dataset, Element> dsEleMap = new HashMap<Dataset, Element>();
          for (int i = 0; i < datasetList.getLength(); i++) {
            Element dsEle = (Element) datasetList.item(i);
            ds = processDataset(dsEle);
            dsEleMap.put(ds, dsEle);
            // Runs after processDataset, so the request parameters read from the element are
            // already on the dataset.
            processNoneQueryTemplateParameter(ds);
            // Keyed by id, so when two elements share an id the later one's dataset wins in
            // datasetMap.
            datasetMap.put(ds.getId(), ds);
          }
          
          // With exactly one dataset and no records element, filling is skipped; with two or more
          // datasets fillDataset always runs, even if none carries records.
          if (datasetList.getLength() == 1) {
            Element dsEle = (Element) datasetList.item(0);
            NodeList recordList = dsEle.getElementsByTagName("records");
            if (recordList.getLength() == 0) return;
          }
          
          fillDataset(dsEleMap);
        }
      }
      catch (SAXException e) {
        logger.error(e);
        throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractDatasetBasedProcessor-000000"),e.getMessage());
      }
      catch (IOException e) {
        logger.error(e);
        throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractDatasetBasedProcessor-000000"),e.getMessage());
      }
    }
  }

  protected Map<String, Dataset> getDatasetMap() {
    return datasetMap;
  }

  protected Object doQuery() {
    return getAllDatasets();
  }

  public Object doSave() {
    return getAllDatasets();
  }
  
  protected Dataset[] getAllDatasets() {
    return datasetMap.values().toArray(new Dataset[datasetMap.size()]);
  }

  /**
   * Looks up the dataset by the element's id, clears it, then sets paging. A blank or absent
   * pageindex resets the index to 0, while an absent pagesize leaves the size unchanged; for
   * example pageindex="2" and pagesize="" give index 2 and keep the old size. A non-numeric value
   * makes Integer.parseInt throw NumberFormatException.
   */
  protected Dataset processDataset(Element dsEle) {
    Dataset ds = null;
    String dsId = dsEle.getAttribute("id");
    String pageindex = dsEle.getAttribute("pageindex");
    String pagesize = dsEle.getAttribute("pagesize");
    
    ds = DatasetManager.getInstance().getDataset(dsId);
    ds.clear();
    
    if (pageindex != null && !pageindex.trim().equals("")) {
      ds.getPaginationInfo().setPageIndex(Integer.parseInt(pageindex));
    }
    else {
      ds.getPaginationInfo().setPageIndex(0);
    }
    if (pagesize != null && !pagesize.trim().equals("")) {
      ds.getPaginationInfo().setPageSize(Integer.parseInt(pagesize));
    }
    
    DatasetSerializer.getInstance().processReqParameters(dsEle, ds);
    
    return ds;
  }

  /**
   * Deserializes each element into its dataset; HashMap iteration fixes no order across datasets.
   */
  protected void fillDataset(Map<Dataset, Element> dsEleMap) {
    for (Iterator<Map.Entry<Dataset, Element>> it = dsEleMap.entrySet().iterator(); it.hasNext();) {
      Map.Entry<Dataset, Element> entry = it.next();
      DatasetSerializer.getInstance().fromXML(entry.getKey(), entry.getValue());
    }
  }
  /**
   * Resolves a value typed into a reference field, using the dsId, field, enterValue, readfields
   * (comma-separated) and userObj request parameters. Returns {"$EMPTY"} when nothing matches,
   * {count, kind, first read field, entered text} when several rows match, or {"1", joined values}
   * for exactly one.
   */
  public String[] doProcessRefEnter(){
    String dsId = getWebContext().getParameter("dsId");
    String fieldId =  getWebContext().getParameter("field");
    String enterValue =  getWebContext().getParameter("enterValue");
    String readFieldStr =  getWebContext().getParameter("readfields");
    String userObj= getWebContext().getParameter("userObj");
    Dataset ds = getWebContext().getPageMeta().getViewModel().getDataset(dsId);
    
    Field field =  ds.getFieldSet().getField(fieldId);
    // Read fields use underscores where reference elements use dots; the loop maps each back to
    // its element, so "org_code" matches "org.code". Entries with no match stay null.
    String[] refDsFields = readFieldStr.split(",");
    String[] refDsTrueFields = new String[refDsFields.length];
    
    // The field's refMode property takes priority, userObj is the fallback, and with neither the
    // request fails.
    String refCode = field.getPropertyValueByName("refMode");
    if(refCode==null){
      refCode = userObj;
    }
    if(refCode==null)
      throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractDatasetBasedProcessor-000001"));
    AbstractRefModel refModel = LfwRefUtil.getRefModel(refCode);
    LfwRefGenUtil refUtil = new LfwRefGenUtil(refModel);
    String []threeEle = refUtil.getRefElementsNoTrans();
    for(int i=0;i<refDsFields.length;i++){
      for(int j=0;j<threeEle.length;j++){
        if(threeEle[j].replaceAll("\\.", "_").equals(refDsFields[i])){
          refDsTrueFields[i] = threeEle[j];
          break;
        }
      }
    }
    // Fuzzy matching runs over every element from getRefElementsNoTrans with the entered text.
    refModel.setBlurFields(threeEle);
    refModel.setBlurValue(enterValue );
    Vector dataV = refModel.matchBlurData(enterValue  );
    if(dataV==null||dataV.size()==0){
       return new String[]{"$EMPTY"};
    }
    int count = dataV.size();
    // Several matches return the count and a kind name: REF_GRID gives grid, REF_TREE gives tree,
    // and any other type gives gridtree.
    if(count>1){
      int refType = LfwRefUtil.getRefType(refModel);
      String type = "";
      if(refType==LfwRefUtil.REF_GRID){
        type = "grid";
      }else if(refType==LfwRefUtil.REF_TREE){
        type = "tree";
      }else{
        type = "gridtree";
      }
      return new String[]{String.valueOf(count),type,refDsFields[0],enterValue};
    }
    
    // Single match: the row is a Vector, and values are appended in readfields order,
    // comma-separated, with an empty string for a null value or for a field the model does not
    // index. For example, fields a and b holding "X" and null give "X,".
    Vector v = (Vector) dataV.get(0);
    String result="";
    for(int i=0;i<refDsTrueFields.length;i++){
      int index = refModel.getFieldIndex(refDsTrueFields[i]);
      if(index!=-1)
        result+=((Vector) v).get(index) == null ? "" : ((Vector) v).get(index).toString();
      else{
        result+="";
      }
      if(i!=refDsTrueFields.length-1)
        result +=",";
    }
    return new String[]{"1",result};
  }
  
  /**
   * Returns the column value for pkValue in the referenced table. It finds the first field
   * relation whose match fields, from the second onward, write to metaPaths, and returns null if
   * the dataset or such a relation is missing.
   */
  public String[] doProcessRefEditFormula() {
    String metaPath = getWebContext().getParameter("metaPaths");
    String pkValue = getWebContext().getParameter("pkValue");
    String dsId = getWebContext().getParameter("dsId");

    Dataset ds = (Dataset) getWebContext().getPageMeta().getViewModel().getDataset(dsId);
    if (ds == null) {
      return null;
    }

    FieldRelation[] rels = ds.getFieldRelations();
    FieldRelation rel = null;
    MatchField mf = null;
    MatchField mf1 = null;
    for (int i = 0; i < rels.length; i++) {
      FieldRelation r = rels[i];
      MatchField[] mfs = r.getMatchFields();
      // Starts at index 1 because the relation's first match field supplies the key column for the
      // where clause.
      for (int j = 1; j < mfs.length; j++) {
        MatchField tmf = mfs[j];
        if (tmf.getWriteField().equals(metaPath)) {
          rel = r;
          mf = mfs[0];
          mf1 = tmf;
          break;
        }
      }
      if (rel != null) {
        break;
      }
    }
    if (rel == null) {
      return null;
    }
    
    // The table name comes from instantiating the referenced dataset's object meta class as a
    // SuperVO. The query selects the matched read field where the key read field equals pkValue,
    // which is bound as a parameter.
    Dataset refDs = (Dataset) getWebContext().getPageMeta().getViewModel().getDataset(rel.getRefDatasetid());
    String superClazz = refDs.getObjMeta();
    SuperVO vo = (SuperVO) LfwClassUtil.newInstance(superClazz);
    String sql = "select "+mf1.getReadField()+" from "+vo.getTableName()+" where "+mf.getReadField()+"=?";
    SQLParameter sqlParam = new SQLParameter();
    sqlParam.addParam(String.valueOf(pkValue));
    BaseDAO dao = new BaseDAO();
    try {
      Object obj = dao.executeQuery(sql, sqlParam, new ColumnProcessor());
      String value = obj == null ? null : obj.toString();
      // A null value is sent as "$NULL$", distinguishing it from the null return used when no
      // relation matches.
      if(value==null){
        value = "$NULL$";
      }
      return new String[]{value};
    }
    catch (DAOException e) {
      Logger.error(e.getMessage(),e);
      throw new LfwRuntimeException(e.getMessage());
    }
    
  }
  
  
  
  /**
   * Maps paired comma-separated query keys and values onto the dataset's request parameters. Each
   * trimmed key goes through getFieldById; a non-empty result becomes the parameter name,
   * otherwise the trimmed key is used. Pairing stops at the shorter list, so keys "a,b,c" with
   * values "1,2" add two parameters. Values are not trimmed.
   */
  private Dataset processNoneQueryTemplateParameter(Dataset ds){
    Parameter param = ds.getReqParameters().getParameter(DatasetConstant.QUERY_PARAM_KEYS);
    if(param!=null){
        String[] keys = param.getValue().split(","); 
        Parameter valueParam = ds.getReqParameters().getParameter(DatasetConstant.QUERY_PARAM_VALUES);
        if(valueParam!=null){
            String[] values = valueParam.getValue().split(","); 
            for(int j=0;j<keys.length&&j<values.length;j++){
                String fieldName = ds.getFieldSet().getFieldById(keys[j].trim());
                if(fieldName!=null&&!fieldName.equals("")){
                    ds.getReqParameters().addParameter(new Parameter(fieldName, values[j]));
                }else{
                    ds.getReqParameters().addParameter(new Parameter(keys[j].trim(), values[j]));
                }
            }
        }
    }
    return ds;
  } 
  
  /**
   * Needs the dataset with id bodyDataset. An explicit selectedTemplateId prints straight to PDF.
   * Otherwise candidate template ids are fetched: no template is an error, one prints directly,
   * and several return "NEEDSELECT" followed by one "id;name" entry per template.
   */
  public String[] doPrint(){
    Dataset bodyDs = (Dataset)getDatasetMap().get("bodyDataset");
    if(bodyDs==null){
      throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractDatasetBasedProcessor-000002"));
    }
    String templateId = getWebContext().getParameter("selectedTemplateId");
    
    if(templateId!=null&&!templateId.trim().equals("")){
      PrintDatasourceForDs ds = new PrintDatasourceForDs();
      ds.setDataset(bodyDs);
      return LightPrintTemplateHelper.printToPdf(ds, templateId);
    }
    
    String[] printTemplateIds = getPrintTemplateIds();
    if(printTemplateIds==null||printTemplateIds.length==0){
      throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractDatasetBasedProcessor-000003"));
    }
    try {
      PrintTempletmanageHeaderVO[] headVos = LightPrintTemplateHelper.getAllPrintTemplateVOs(printTemplateIds);
      if(headVos==null||headVos.length==0){
        throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractDatasetBasedProcessor-000004"));
      }
      else if(headVos.length==1){
        PrintDatasourceForDs ds = new PrintDatasourceForDs();
        ds.setDataset(bodyDs);
        return LightPrintTemplateHelper.printToPdf(ds, headVos[0].getCtemplateid());
      }else{
        // For example, two templates give {"NEEDSELECT", "t1;Name1", "t2;Name2"}.
        String[] printInfo = new String[headVos.length+1];
        printInfo[0] = "NEEDSELECT";
        for(int i=0;i<headVos.length;i++){
          printInfo[i+1] = headVos[i].getCtemplateid()+";"+headVos[i].getVtemplatename();
        }
        return printInfo;
      }
    }
    catch (BusinessException e) {
      throw new LfwRuntimeException(e.getMessage(),NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractDatasetBasedProcessor-000005"),e);
    }
  }
  
  /**
   * By default all template ids known to LightPrintTemplateHelper; subclasses can override this to
   * supply their own list.
   */
  protected String[] getPrintTemplateIds(){
    return LightPrintTemplateHelper.getAllPrintTemplateIds();
  }
  
  /**
   * Always throws; a subclass that needs a print data source has to override it.
   */
  public IDataSource getPrintDatasource() {
    throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractDatasetBasedProcessor-000006"));
  }
  
  
  
  
}
