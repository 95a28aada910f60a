/* Stand-in for the ERP platform: the message settings (table pub_msgparam). */
package nc.vo.pub.msg;

import java.io.Serializable;

public class SysMessageParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** In MB. */
	private float msgFileMaxSize;

	public float getMsgFileMaxSize() {
		return msgFileMaxSize;
	}

	public void setMsgFileMaxSize(float msgFileMaxSize) {
		this.msgFileMaxSize = msgFileMaxSize;
	}
}
