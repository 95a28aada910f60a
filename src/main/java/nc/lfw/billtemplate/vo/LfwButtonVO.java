package nc.lfw.billtemplate.vo;

import java.io.Serializable;

/**
 * lfw按钮VO：平台按钮定义加上按钮执行的命令
 */
public class LfwButtonVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 按钮号 */
	private int btnNo;
	/** 按钮编码 */
	private String btnCode;
	/** 按钮名称（多语） */
	private String btnName;
	/** 按钮中文名称 */
	private String btnChinaName;
	private String hintStr;
	private String hotKey;
	private String displayHotKey;
	private int modifiers;
	/** 可用的操作状态 */
	private int[] operateStatus;
	/** 可用的业务状态 */
	private int[] businessStatus;
	private int[] extendStatus;
	/** 子按钮号 */
	private int[] childAry;
	/** 0 集团私有，1 公司 */
	private int btnAttribute;
	/** 按钮执行的前台命令 */
	private String cmd;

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

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
}
