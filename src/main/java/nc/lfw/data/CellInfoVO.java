/*
 * Carries one cell while a VO attribute is converted to or from a dataset row: its index, the VO
 * attribute name and value, and a data type string. The accessors store and return these values
 * without any checks.
 */
package nc.lfw.data;

/**
 * VO属性与数据集单元格之间转换时的单元格信息
 */
public class CellInfoVO {

	private int index;
	private String voAttributeName;
	private Object voAttributeValue;
	private String dataType;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getVoAttributeName() {
		return voAttributeName;
	}

	public void setVoAttributeName(String voAttributeName) {
		this.voAttributeName = voAttributeName;
	}

	public Object getVoAttributeValue() {
		return voAttributeValue;
	}

	public void setVoAttributeValue(Object voAttributeValue) {
		this.voAttributeValue = voAttributeValue;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
}
