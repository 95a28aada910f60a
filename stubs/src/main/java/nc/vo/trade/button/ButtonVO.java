/* Stand-in for the ERP platform: button definitions, rows of pub_button. */
package nc.vo.trade.button;

import java.io.Serializable;

/**
 * A button: its number, code and name (in the current language), hot key, the operate and
 * business statuses it is enabled in, and the numbers of its child buttons.
 */
public class ButtonVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int btnNo;

	private String btnCode;

	private String btnName;

	private String btnChinaName;

	private String hintStr;

	private String hotKey;

	private String displayHotKey;

	private int modifiers;

	private int[] operateStatus;

	private int[] businessStatus;

	private int[] extendStatus;

	private int[] childAry;

	private int btnAttribute;

	public int getBtnNo() {
		return btnNo;
	}

	public void setBtnNo(int btnNo) {
		this.btnNo = btnNo;
	}

	public String getBtnCode() {
		return btnCode;
	}

	public void setBtnCode(String btnCode) {
		this.btnCode = btnCode;
	}

	public String getBtnName() {
		return btnName;
	}

	public void setBtnName(String btnName) {
		this.btnName = btnName;
	}

	public String getBtnChinaName() {
		return btnChinaName;
	}

	public void setBtnChinaName(String btnChinaName) {
		this.btnChinaName = btnChinaName;
	}

	public String getHintStr() {
		return hintStr;
	}

	public void setHintStr(String hintStr) {
		this.hintStr = hintStr;
	}

	public String getHotKey() {
		return hotKey;
	}

	public void setHotKey(String hotKey) {
		this.hotKey = hotKey;
	}

	public String getDisplayHotKey() {
		return displayHotKey;
	}

	public void setDisplayHotKey(String displayHotKey) {
		this.displayHotKey = displayHotKey;
	}

	public int getModifiers() {
		return modifiers;
	}

	public void setModifiers(int modifiers) {
		this.modifiers = modifiers;
	}

	public int[] getOperateStatus() {
		return operateStatus;
	}

	public void setOperateStatus(int[] operateStatus) {
		this.operateStatus = operateStatus;
	}

	public int[] getBusinessStatus() {
		return businessStatus;
	}

	public void setBusinessStatus(int[] businessStatus) {
		this.businessStatus = businessStatus;
	}

	public int[] getExtendStatus() {
		return extendStatus;
	}

	public void setExtendStatus(int[] extendStatus) {
		this.extendStatus = extendStatus;
	}

	public int[] getChildAry() {
		return childAry;
	}

	public void setChildAry(int[] childAry) {
		this.childAry = childAry;
	}

	public int getBtnAttribute() {
		return btnAttribute;
	}

	public void setBtnAttribute(int btnAttribute) {
		this.btnAttribute = btnAttribute;
	}
}
