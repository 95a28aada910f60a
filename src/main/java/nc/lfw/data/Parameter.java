/*
 * An immutable name-value pair. The value may be null, which DatasetSerializer uses for a param
 * element without a value attribute.
 */
package nc.lfw.data;

import java.io.Serializable;

/**
 * 数据集的请求或返回参数
 */
public class Parameter implements Serializable {

	private static final long serialVersionUID = -4446338393183736514L;

	private String name;
	private String value;

	public Parameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
