/* Stand-in for the ERP platform: a message a user sends (type -1 bulletin, 1 to the receivers named). */
package nc.vo.pub.msg;

import java.io.Serializable;

public class CommonMessageVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private int priority;
	private String title;
	private String messageContent;
	private String sender;
	private String mailAddress;
	private UserNameObject[] receiver;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getMailAddress() {
		return mailAddress;
	}

	public UserNameObject[] getReceiver() {
		return receiver;
	}

	public void setReceiver(UserNameObject[] receiver) {
		this.receiver = receiver;
	}
}
