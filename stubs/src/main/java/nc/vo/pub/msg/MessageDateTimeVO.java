/* Stand-in for the ERP platform: the messages a user has received, by kind. */
package nc.vo.pub.msg;

import java.io.Serializable;

public class MessageDateTimeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private MessageVO[] bulletinMsgs;
	private MessageVO[] pAMsgs;
	private MessageVO[] workitems;

	public MessageVO[] getBulletinMsgs() {
		return bulletinMsgs;
	}

	public void setBulletinMsgs(MessageVO[] bulletinMsgs) {
		this.bulletinMsgs = bulletinMsgs;
	}

	public MessageVO[] getPAMsgs() {
		return pAMsgs;
	}

	public void setPAMsgs(MessageVO[] msgs) {
		this.pAMsgs = msgs;
	}

	public MessageVO[] getWorkitems() {
		return workitems;
	}

	public void setWorkitems(MessageVO[] workitems) {
		this.workitems = workitems;
	}
}
