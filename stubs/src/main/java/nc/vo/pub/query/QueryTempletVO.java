/* Stand-in for the ERP platform: the head of a query template. */
package nc.vo.pub.query;

import java.io.Serializable;

public class QueryTempletVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String nodeCode;
	private String modelName;
	private String pkCorp;
	private String ts;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getPkCorp() {
		return pkCorp;
	}

	public void setPkCorp(String pkCorp) {
		this.pkCorp = pkCorp;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}
}
