/* Stand-in for the ERP platform: a received message, bulletin, alarm or work item as the desktop lists it. */
package nc.vo.pub.msg;

import java.io.Serializable;

import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDateTime;

public class MessageVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String primaryKey;
	/** -1 bulletin, 0 alarm, 1 message to users, 2 work item. */
	private int msgType;
	private String pk_billtype;
	private String pk_srcbilltype;
	private String billNO;
	private String billPK;
	private String busiTypePK;
	private String corpPK;
	private String actionTypeCode;
	private String senderCode;
	private String senderName;
	private String checkerCode;
	private String checkerName;
	private UFBoolean isCheck;
	private String checkNote;
	private UFDateTime sendDateTime;
	private UFDateTime dealDateTime;
	private String messageNote;
	private String title;
	private String mailAddress;
	private int priority;

	/** The note as it is shown; notes are stored in the reader's text already. */
	public static String getMessageNoteAfterI18N(String note) {
		return note;
	}

	public String getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getPk_billtype() {
		return pk_billtype;
	}

	public void setPk_billtype(String pk_billtype) {
		this.pk_billtype = pk_billtype;
	}

	public String getPk_srcbilltype() {
		return pk_srcbilltype;
	}

	public String getBillNO() {
		return billNO;
	}

	public void setBillNO(String billNO) {
		this.billNO = billNO;
	}

	public String getBillPK() {
		return billPK;
	}

	public void setBillPK(String billPK) {
		this.billPK = billPK;
	}

	public String getBusiTypePK() {
		return busiTypePK;
	}

	public void setBusiTypePK(String busiTypePK) {
		this.busiTypePK = busiTypePK;
	}

	public String getCorpPK() {
		return corpPK;
	}

	public void setCorpPK(String corpPK) {
		this.corpPK = corpPK;
	}

	public String getActionTypeCode() {
		return actionTypeCode;
	}

	public void setActionTypeCode(String actionTypeCode) {
		this.actionTypeCode = actionTypeCode;
	}

	public String getSenderCode() {
		return senderCode;
	}

	public void setSenderCode(String senderCode) {
		this.senderCode = senderCode;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getCheckerCode() {
		return checkerCode;
	}

	public String getCheckerName() {
		return checkerName;
	}

	public UFBoolean isCheck() {
		return isCheck;
	}

	public void setIsCheck(UFBoolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getCheckNote() {
		return checkNote;
	}

	public void setCheckNote(String checkNote) {
		this.checkNote = checkNote;
	}

	public UFDateTime getSendDateTime() {
		return sendDateTime;
	}

	public void setSendDateTime(UFDateTime sendDateTime) {
		this.sendDateTime = sendDateTime;
	}

	public UFDateTime getDealDateTime() {
		return dealDateTime;
	}

	public void setDealDateTime(UFDateTime dealDateTime) {
		this.dealDateTime = dealDateTime;
	}

	public String getMessageNote() {
		return messageNote;
	}

	public void setMessageNote(String messageNote) {
		this.messageNote = messageNote;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMailAddress() {
		return mailAddress;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
