/* Stand-in for the ERP platform: the head of a report template. */
package nc.vo.pub.report;

import java.io.Serializable;

public class ReportTempletVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pkTemplet;
	private String nodeCode;
	private String nodeName;
	private String pkCorp;
	private String ts;

	public void setPkTemplet(String pkTemplet) {
		this.pkTemplet = pkTemplet;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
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
