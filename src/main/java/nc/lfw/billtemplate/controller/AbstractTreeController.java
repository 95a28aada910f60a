/*
 * Builds the tree view component and caches the tree datasets for a tree controller, while
 * subclasses supply the datasets, the level structure and the business-tree flag. The business
 * master dataset is looked up again from the current page's view model on every call.
 */
package nc.lfw.billtemplate.controller;

import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.comp.TreeLevel;
import nc.lfw.core.comp.TreeViewComp;
import nc.lfw.data.Dataset;

public abstract class AbstractTreeController implements ITreeControllerBase {

  private Dataset[] treeDss = null;

  public TreeViewComp getTreeViewComp(){
    TreeViewComp treeViewComp = new TreeViewComp();
    treeViewComp.setId("manageTree");
    treeViewComp.setTopLevel(getTreeTopLevel());
    treeViewComp.setWithRoot(false);
    
    clipTreeViewComp(treeViewComp);
    return treeViewComp;
  }
  
  @Override
  public Dataset[] getTreeDatasets(){
    if(treeDss == null){
      // The cache is set before getTreeTopLevel runs, since subclass level code calls
      // getTreeDatasets again, and the assignment stops that call from rebuilding the datasets.
      treeDss = createTreeDatasets();
      // The master dataset loads eagerly when the tree has only a top level and lazily when a
      // child level exists.
      if(getTreeTopLevel().getChildLevel() == null || getTreeTopLevel().getChildLevel().isEmpty()){
        if(isBusinessTree())
          getBusiMasterDataset().setLazyLoad(false);
      }else{
        if(isBusinessTree())
          getBusiMasterDataset().setLazyLoad(true);
      }
    }
    return treeDss;
  }
  
  
  /**
   * 返回视图中第一个未设置UserObject的数据集，作为业务主数据集
   * @return
   */
  protected Dataset getBusiMasterDataset(){
    Dataset[] detailDss = LfwRuntimeEnvironment.getWebContext().getPageMeta().getViewModel().getDatasets();
    for(Dataset ds : detailDss){
      if(ds.getUserObject() == null)
        return ds;
    }
    // Reached when every dataset has a user object; callers such as getDatasetRelations call getId
    // on the result without checking it.
    return null;
  }
  
  /**
   * 返回各级树相关数据集，注意：树层级对应的数据集顺序一定与各自的树层级一一对应，树node层级从上至下为dataset集合顺序
   * @return
   */
  public abstract Dataset[] createTreeDatasets();
  
  /**
   * 返回是否是业务树
   * @return
   */
  public abstract boolean isBusinessTree();
  
  /**
   * 返回树层级结构数据
   * @return
   */
  public abstract TreeLevel getTreeTopLevel();
  
  /**
   * 裁剪TreeViewComp
   * @param tree
   */
  public void clipTreeViewComp(TreeViewComp tree){};
}
