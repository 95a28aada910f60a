/*
 * Tree contract that AbstractTreeController fulfils: the view component, the datasets for the tree
 * levels in top-down order, and the relations that link those datasets to one another.
 */
package nc.lfw.billtemplate.controller;

import nc.lfw.core.comp.TreeViewComp;
import nc.lfw.data.Dataset;
import nc.lfw.data.DatasetRelation;

public interface ITreeControllerBase {
  
  /**
   * 返回树组件对象，需要前台控制层实现相应的层次关系
   * @return
   */
  public TreeViewComp getTreeViewComp();
  
  /**
   * 返回树模式下各节点对应的数据集
   * 
   * @return
   */
  public Dataset[] getTreeDatasets();
  
  /**
   * 返回关系集合
   * @return
   */
  public DatasetRelation[] getDatasetRelations();
  
}
