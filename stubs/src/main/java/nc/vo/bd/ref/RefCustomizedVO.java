/* Stand-in for the ERP platform: a reference with its customization: which reference, and how it is used. */
package nc.vo.bd.ref;

import java.io.Serializable;

public class RefCustomizedVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String refNodeName;
	private boolean returnCode;
	private boolean useDataPower;
	private boolean notLeafSelected;

	public String getRefNodeName() {
		return refNodeName;
	}

	public void setRefNodeName(String refNodeName) {
		this.refNodeName = refNodeName;
	}

	public boolean isReturnCode() {
		return returnCode;
	}

	public void setReturnCode(boolean returnCode) {
		this.returnCode = returnCode;
	}

	public boolean isUseDataPower() {
		return useDataPower;
	}

	public void setUseDataPower(boolean useDataPower) {
		this.useDataPower = useDataPower;
	}

	public boolean isNotLeafSelected() {
		return notLeafSelected;
	}

	public void setNotLeafSelected(boolean notLeafSelected) {
		this.notLeafSelected = notLeafSelected;
	}
}
