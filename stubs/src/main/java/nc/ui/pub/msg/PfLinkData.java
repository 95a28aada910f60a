/* Stand-in for the ERP platform: the bill a work item links to. */
package nc.ui.pub.msg;

import java.io.Serializable;

public class PfLinkData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String billID;
	private String billType;
	private String pkOrg;
	private Object userObject;

	public String getBillID() {
		return billID;
	}

	public void setBillID(String billID) {
		this.billID = billID;
	}

	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}

	public String getPkOrg() {
		return pkOrg;
	}

	public Object getUserObject() {
		return userObject;
	}
}
