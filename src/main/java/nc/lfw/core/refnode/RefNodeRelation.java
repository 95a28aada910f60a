package nc.lfw.core.refnode;

import nc.lfw.core.comp.WebElement;

/**
 * 参照之间的关联：从参照(detailRefNode)的取值受主参照(masterRefNode)选中值的约束
 * 
 */
public class RefNodeRelation extends WebElement {

	private static final long serialVersionUID = 6035219913467412865L;

	private String masterRefNode;

	private String detailRefNode;

	/**
	 * 从参照过滤时使用的主参照字段
	 */
	private String whereField;

	public String getMasterRefNode() {
		return masterRefNode;
	}

	public void setMasterRefNode(String masterRefNode) {
		this.masterRefNode = masterRefNode;
	}

	public String getDetailRefNode() {
		return detailRefNode;
	}

	public void setDetailRefNode(String detailRefNode) {
		this.detailRefNode = detailRefNode;
	}

	public String getWhereField() {
		return whereField;
	}

	public void setWhereField(String whereField) {
		this.whereField = whereField;
	}
}
