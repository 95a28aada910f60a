/*
 * Names a master dataset and its key field, and a detail dataset and its foreign key field, all as
 * plain strings. DatasetRelations searches these values by dataset id.
 */
package nc.lfw.data;

import nc.lfw.core.comp.WebElement;

/**
 * 主子数据集关系：子数据集的外键字段对应主数据集的主键字段
 */
public class DatasetRelation extends WebElement {

	private static final long serialVersionUID = 4137049398420785215L;

	/**
	 * DatasetRelations calls equals on this value, so it must be non-null before the relation is
	 * added there.
	 */
	private String masterDataset;
	private String masterKeyField;
	private String detailDataset;
	private String detailForeignKey;

	public String getMasterDataset() {
		return masterDataset;
	}

	public void setMasterDataset(String masterDataset) {
		this.masterDataset = masterDataset;
	}

	public String getMasterKeyField() {
		return masterKeyField;
	}

	public void setMasterKeyField(String masterKeyField) {
		this.masterKeyField = masterKeyField;
	}

	public String getDetailDataset() {
		return detailDataset;
	}

	public void setDetailDataset(String detailDataset) {
		this.detailDataset = detailDataset;
	}

	public String getDetailForeignKey() {
		return detailForeignKey;
	}

	public void setDetailForeignKey(String detailForeignKey) {
		this.detailForeignKey = detailForeignKey;
	}
}
