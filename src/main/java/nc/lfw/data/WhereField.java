/*
 * A plain holder for one match condition of a field relation, made of a key field name and a value
 * field name, stored without checks.
 */
package nc.lfw.data;

import java.io.Serializable;

/**
 * 字段关联中的匹配条件：参照数据集的key字段等于本数据集value字段的值
 */
public class WhereField implements Serializable {

	private static final long serialVersionUID = 7047512466713896412L;

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
