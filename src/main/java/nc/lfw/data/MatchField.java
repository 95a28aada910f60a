/*
 * A plain holder for the read and write field names of a field relation. Nothing here checks or
 * resolves the names against a field set.
 */
package nc.lfw.data;

import java.io.Serializable;

/**
 * 字段关联中的取值对应：从参照数据集的readField读出，写入本数据集的writeField
 */
public class MatchField implements Serializable {

	private static final long serialVersionUID = -2394768416120585385L;

	private String readField;
	private String writeField;

	public String getReadField() {
		return readField;
	}

	public void setReadField(String readField) {
		this.readField = readField;
	}

	public String getWriteField() {
		return writeField;
	}

	public void setWriteField(String writeField) {
		this.writeField = writeField;
	}
}
