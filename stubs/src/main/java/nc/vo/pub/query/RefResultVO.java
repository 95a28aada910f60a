/* Stand-in for the ERP platform: the value a reference or system variable gives a query condition. */
package nc.vo.pub.query;

import java.io.Serializable;

public class RefResultVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String refPK;
	private String refCode;
	private String refName;
	private String refObj;
	private boolean isIncludeSub;

	public String getRefPK() {
		return refPK;
	}

	public void setRefPK(String refPK) {
		this.refPK = refPK;
	}

	public String getRefCode() {
		return refCode;
	}

	public void setRefCode(String refCode) {
		this.refCode = refCode;
	}

	public String getRefName() {
		return refName;
	}

	public void setRefName(String refName) {
		this.refName = refName;
	}

	public String getRefObj() {
		return refObj;
	}

	public void setRefObj(String refObj) {
		this.refObj = refObj;
	}

	public boolean isIncludeSub() {
		return isIncludeSub;
	}

	public void setIsIncludeSub(boolean isIncludeSub) {
		this.isIncludeSub = isIncludeSub;
	}
}
