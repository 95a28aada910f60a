/*
 * A mutable name-value pair. Field and DatasetHandlerConf key their maps by the name at the time
 * the property is added, so renaming it later does not move it.
 */
package nc.lfw.data;

import java.io.Serializable;

/**
 * 名称-值形式的扩展属性，用于字段及数据集处理类的配置
 */
public class Property implements Serializable, Cloneable {

	private static final long serialVersionUID = 3620379532862581211L;

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
