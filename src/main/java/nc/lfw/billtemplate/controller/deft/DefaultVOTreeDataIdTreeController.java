/*
 * Fills an id tree from value objects supplied by an IVOTreeDataByID, which the subclass creates
 * lazily and which is kept for the instance. The label, key and parent key field names all come
 * from that tree data, and this controller is never a business tree.
 */
package nc.lfw.billtemplate.controller.deft;

import nc.lfw.billtemplate.controller.AbstractIdTreeController;
import nc.lfw.data.Dataset;
import nc.lfw.data.Row;
import nc.ui.trade.pub.IVOTreeDataByID;
import nc.vo.pub.SuperVO;


public abstract class DefaultVOTreeDataIdTreeController extends AbstractIdTreeController {
	
	public static final String TREE_DS_ID  = "master_tree_ds_for_identify";
	
	private IVOTreeDataByID treeData;
	
	public IVOTreeDataByID getVOTreeData(){
		// createVOTreeData runs at most once per instance, unless it returns null.
		if(treeData == null)
			treeData = createVOTreeData();
		return treeData;
	}
	
	public abstract IVOTreeDataByID createVOTreeData();
	
	@Override
	public Dataset[] createTreeDatasets(){
		Dataset[] dss = super.createTreeDatasets();
		String idCol = treeData.getIDFieldName();
		String showCol = treeData.getShowFieldName();
		String pidCol = treeData.getParentIDFieldName();
		// A null VO array leaves the superclass datasets unchanged; otherwise each VO adds one row
		// to the first dataset.
		SuperVO[] treeVOs = treeData.getTreeVO();
		if(treeVOs != null){
			for(SuperVO vo : treeVOs){
				// Columns 0, 1 and 2 follow the dataset's field order: label, then primary
				// key, then parent key; this writes show, id and parent id in that order.
				Row row = dss[0].getEmptyRowAndAddToDs();
				row.setValue(0, vo.getAttributeValue(showCol));
				row.setValue(1, vo.getAttributeValue(idCol));
				row.setValue(2, vo.getAttributeValue(pidCol));
			}
		}
		return dss;
	}
	@Override
	public boolean isBusinessTree() {
		return false;
	}

	@Override
	public String[] getLabelFields() {
		// A single label field, the tree data's show field.
		return new String[]{getVOTreeData().getShowFieldName()};
	}

	@Override
	public String getPPkField() {
		return getVOTreeData().getParentIDFieldName();
	}

	@Override
	public String[] getPkField() {
		return new String[]{getVOTreeData().getIDFieldName()};
	}

}
