/* Stand-in for the ERP platform: a template value object together with its timestamp. */
package nc.vo.pub.util1;

import java.io.Serializable;

public class TempletVOWithTS implements Serializable {

	private static final long serialVersionUID = 1L;

	private Object tempVO;
	private String ts;

	public void setTempVO(Object tempVO) {
		this.tempVO = tempVO;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}
}
