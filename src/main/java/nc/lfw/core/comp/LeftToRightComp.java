/*
 * Plain configuration holder on WebComponent: two label names, a second dataset name, a column
 * name and three boolean switches, all stored and returned unchanged with no logic.
 */
package nc.lfw.core.comp;

public class LeftToRightComp extends WebComponent {

	private static final long serialVersionUID = 6231598102979221400L;
	private String rightLabelName;
	private String leftLabelName;
	/**
	 * Without initializers these two booleans start false, the same value withAll is given
	 * explicitly.
	 */
	private boolean withMultiple;
	private boolean withOrder;
	/**
	 * Only the name is held here; nothing in this class resolves it to a dataset.
	 */
	private String rightDataset;
	private String identicalCol;
	private boolean withAll = false;

	public String getRightLabelName() {
		return rightLabelName;
	}

	public void setLeftLabelName(String leftLabelName) {
		this.leftLabelName = leftLabelName;
	}

	public String getLeftLabelName() {
		return leftLabelName;
	}

	public void setRightLabelName(String rightLabelName) {
		this.rightLabelName = rightLabelName;
	}

	public boolean isWithMultiple() {
		return withMultiple;
	}

	public void setWithMultiple(boolean withMultiple) {
		this.withMultiple = withMultiple;
	}

	public boolean isWithOrder() {
		return withOrder;
	}

	public void setWithOrder(boolean withOrder) {
		this.withOrder = withOrder;
	}

	public String getRightDataset() {
		return rightDataset;
	}

	public void setRightDataset(String rightDataset) {
		this.rightDataset = rightDataset;
	}

	public String getIdenticalCol() {
		return identicalCol;
	}

	public void setIdenticalCol(String identicalCol) {
		this.identicalCol = identicalCol;
	}

	public boolean isWithAll() {
		return withAll;
	}

	public void setWithAll(boolean withAll) {
		this.withAll = withAll;
	}

}
