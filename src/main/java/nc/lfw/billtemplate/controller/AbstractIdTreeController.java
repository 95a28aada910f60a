/*
 * Turns the field names a subclass supplies into a one- or two-level tree: the top-level
 * TreeLevel, the datasets behind the tree levels and the DatasetRelations that link them to the
 * business master dataset. A business tree with one label field reads the master dataset directly
 * and needs no tree dataset or relation. With two label fields, a business tree puts the master
 * dataset at level 2, while a non-business tree adds a second tree dataset and chains it to the
 * master. Datasets come through the cached getTreeDatasets of AbstractTreeController, so
 * createTreeDatasets and getTreeTopLevel must agree on the order of levels.
 */
package nc.lfw.billtemplate.controller;

import java.util.ArrayList;
import java.util.List;

import nc.lfw.core.comp.RecursiveTreeLevel;
import nc.lfw.core.comp.SimpleTreeLevel;
import nc.lfw.core.comp.TreeLevel;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.data.Dataset;
import nc.lfw.data.DatasetRelation;
import nc.lfw.data.Field;
import nc.vo.ml.NCLangRes4VoTransl;

public abstract class AbstractIdTreeController extends AbstractTreeController {

  /**
   * Chooses one of four relation shapes from isBusinessTree and the number of labels, taking keys
   * from index 0 and, for a second link, index 1 of the pk and detail-FK arrays; any missing
   * dataset or key throws LfwRuntimeException.
   */
  public DatasetRelation[] getDatasetRelations(){
    String[] labelFields = getLabelFields();
    Dataset[] treeDss = getTreeDatasets();
    String[] pkFields = getPkField();
    String[] detailFks = getDetailFk();
    
    if(isBusinessTree() && labelFields.length == 1){//主业务树且只有一层
      return null;
    }else if(isBusinessTree()){//主业务树，需要与主数据集关联
      DatasetRelation dsRelation = new DatasetRelation();
      dsRelation.setId("tree_level1and2_rel");
      if(treeDss == null || treeDss.length == 0)
        throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","AbstractIdTreeController-000000"));
      dsRelation.setMasterDataset(treeDss[0].getId());
      dsRelation.setDetailDataset(getBusiMasterDataset().getId());
      if(pkFields == null || pkFields.length == 0)
        throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","AbstractIdTreeController-000001"));
      dsRelation.setMasterKeyField(pkFields[0]);
      if(detailFks == null || detailFks.length == 0)
        throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","AbstractIdTreeController-000002"));
      dsRelation.setDetailForeignKey(detailFks[0]);
      return new DatasetRelation[]{dsRelation};
    }else if(labelFields.length == 1){//非业务树且只有一层
      DatasetRelation dsRelation = new DatasetRelation();
      dsRelation.setId("tree_level1master_rel");
      if(treeDss == null || treeDss.length == 0)
        throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","AbstractIdTreeController-000003"));
      dsRelation.setMasterDataset(treeDss[0].getId());
      dsRelation.setDetailDataset(getBusiMasterDataset().getId());
      if(pkFields == null || pkFields.length == 0)
        throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","AbstractIdTreeController-000004"));
      dsRelation.setMasterKeyField(pkFields[0]);
      if(detailFks == null || detailFks.length == 0)
        throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","AbstractIdTreeController-000005"));
      dsRelation.setDetailForeignKey(detailFks[0]);
      return new DatasetRelation[]{dsRelation};
    }else{
      DatasetRelation levelsRelation = new DatasetRelation();
      levelsRelation.setId("tree_level1and2_rel");
      if(treeDss == null || treeDss.length == 0)
        throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","AbstractIdTreeController-000006"));
      levelsRelation.setMasterDataset(treeDss[0].getId());
      levelsRelation.setDetailDataset(treeDss[1].getId());
      if(pkFields == null || pkFields.length == 0)
        throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","AbstractIdTreeController-000007"));
      levelsRelation.setMasterKeyField(pkFields[0]); 
      if(detailFks == null || detailFks.length == 0)
        throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","AbstractIdTreeController-000008"));
      levelsRelation.setDetailForeignKey(detailFks[0]); 
      
      //生成二级树与主数据集的关系
      DatasetRelation level2MasterRelation = new DatasetRelation();
      level2MasterRelation.setId("tree_level2andmaster");
      level2MasterRelation.setMasterDataset(treeDss[1].getId());
      level2MasterRelation.setDetailDataset(getBusiMasterDataset().getId());
      // Testing for length 1 is enough here, because the earlier length-0 check already passed, so
      // this guarantees that index 1 exists.
      if(pkFields == null || pkFields.length == 1)
        throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","AbstractIdTreeController-000009"));
      level2MasterRelation.setMasterKeyField(pkFields[1]);
      if(detailFks == null || detailFks.length == 1)
        throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","AbstractIdTreeController-000010"));
      level2MasterRelation.setDetailForeignKey(detailFks[1]); 
      
      return new DatasetRelation[]{levelsRelation,level2MasterRelation};
    } 
  }
  
  
  @Override
  public TreeLevel getTreeTopLevel(){
    Dataset level1Ds = null;
    String[] labelFields = getLabelFields();
    String ppkField = getPPkField();
    String[] pkField = getPkField();
    if(labelFields == null || labelFields.length == 0)
      throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","AbstractIdTreeController-000011"));
    if(pkField == null || pkField.length == 0)
      throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","AbstractIdTreeController-000012"));
    // Level 1 reads the master dataset only for a single-level business tree; in every other case
    // it reads the first tree dataset.
    if(isBusinessTree() && labelFields.length == 1)
      level1Ds = getBusiMasterDataset();
    else 
      level1Ds = getTreeDatasets()[0];
    
    TreeLevel level = null;
    // A non-null parent key makes level 1 recursive: rows link to their parent by matching
    // ppkField against pk[0], which also serves as the master key.
    if(ppkField != null){
      RecursiveTreeLevel level1 = new RecursiveTreeLevel();
      level1.setId("level1");
      level1.setDataset(level1Ds.getId());
      level1.setMasterKeyField(pkField[0]);
      level1.setLabelFields(labelFields[0]);
      level1.setRecursiveKeyField(pkField[0]);
      level1.setRecursivePKeyField(ppkField);
      level = level1;
    }else{
      SimpleTreeLevel level1 = new SimpleTreeLevel();
      level1.setId("level1");
      level1.setDataset(level1Ds.getId());
      level1.setLabelFields(labelFields[0]);
      level1.setMasterKeyField(pkField[0]);
      level = level1;
    }
    
    //当有两个Label字段时，将新建二级树节点
    if(labelFields.length == 2){
      Dataset level2Ds = null;
      if(isBusinessTree())
        level2Ds = getBusiMasterDataset();
      else
        level2Ds = getTreeDatasets()[1];
      
      SimpleTreeLevel level2 = new SimpleTreeLevel();
      level2.setId("level2");
      level2.setDataset(level2Ds.getId());
      level2.setLabelFields(labelFields[1]);
      level2.setMasterKeyField(pkField[1]);
      // getDetailFk()[0] is indexed directly, so a subclass that keeps the null default gets a
      // NullPointerException for two-level trees.
      level2.setDetailKeyParameter(getDetailFk()[0]);
      
      level.addChildLevel(level2);
    }
    return level;
  }
  
  @Override
  public Dataset[] createTreeDatasets(){
    String[] labelFields = getLabelFields();
    String[] pkFields = getPkField();
    String ppkField = getPPkField();
    // Returning null here leaves the cache in AbstractTreeController empty, so this method runs
    // again on each getTreeDatasets call.
    if(isBusinessTree() && labelFields.length == 1)
      return null;
    List<Dataset> dsList = new ArrayList<Dataset>();
    //一级树节点数据集
    Dataset ds = new Dataset();
    ds.setId("tree_level1_dataset");
    //字段
    Field field1 = new Field();
    field1.setId(labelFields[0]);
    field1.setField(labelFields[0]);
    field1.setI18nName(labelFields[0]);
    ds.getFieldSet().addField(field1);
    Field field2 = new Field();
    field2.setId(pkFields[0]);
    field2.setField(pkFields[0]);
    field2.setI18nName(pkFields[0]);
    ds.getFieldSet().addField(field2);
    Field field3 = new Field();
    field3.setId(ppkField);
    field3.setField(ppkField);
    field3.setI18nName(ppkField);
    ds.getFieldSet().addField(field3);
    dsList.add(ds);
    //描述层级关系
    if(!isBusinessTree() && labelFields.length > 1){
      //二级树节点数据集
      ds = new Dataset();
      ds.setId("tree_level2_dataset");
      //字段
      field1 = new Field();
      field1.setId(labelFields[1]);
      field1.setField(labelFields[1]);
      field1.setI18nName(labelFields[1]);
      ds.getFieldSet().addField(field1);
      Field field21 = new Field();
      field21.setId(pkFields[1]);
      field21.setField(pkFields[1]);
      field21.setI18nName(pkFields[1]);
      ds.getFieldSet().addField(field21);
      dsList.add(ds);
    }
    return dsList.toArray(new Dataset[dsList.size()]);
  }
  
  /**
   * 返回是否是业务树
   * @return
   */
  public abstract boolean isBusinessTree();
  
  /**
   * 返回分层显示字段名称集合
   * @return
   */
  public abstract String[] getLabelFields();
  
  /**
   * 获取上级主键字段，可空，不为空则表示递归树
   * @return
   */
  public abstract String getPPkField();
  
  /**
   * 返回各级树的主键数组字段
   * @return
   */
  public abstract String[] getPkField();
  
  /**
   * 各级树对应子数据集、业务主数据集的外键集合
   * @return
   */
  public String[] getDetailFk(){
    // With this default, getDatasetRelations throws for every shape except a single-level business
    // tree, so subclasses that need relations or a second level must override it.
    return null;
  }
}
