/* Stand-in for the ERP platform: what the workflow engine answers for an action and takes back with it. */
package nc.vo.pub.pf;

import java.io.Serializable;
import java.util.HashMap;

import nc.vo.pub.lang.UFDateTime;

public class PfUtilWorkFlowVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private WorkflowTaskInfo taskInfo = new WorkflowTaskInfo();
	private String checkNote;
	private boolean isCheckPass = true;
	private UFDateTime dealDate;
	private HashMap<String, CurrencyInfo> hmCurrency = new HashMap<String, CurrencyInfo>();

	public WorkflowTaskInfo getTaskInfo() {
		return taskInfo;
	}

	public String getCheckNote() {
		return checkNote;
	}

	public void setCheckNote(String checkNote) {
		this.checkNote = checkNote;
	}

	public boolean isCheckPass() {
		return isCheckPass;
	}

	public void setIsCheckPass(boolean isCheckPass) {
		this.isCheckPass = isCheckPass;
	}

	public void setDealDate(UFDateTime dealDate) {
		this.dealDate = dealDate;
	}

	public HashMap<String, CurrencyInfo> getHmCurrency() {
		return hmCurrency;
	}

	public void putMoney(String billId, CurrencyInfo ci) {
		hmCurrency.put(billId, ci);
	}
}
