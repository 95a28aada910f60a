/* Stand-in for the ERP platform: narrows the messages fetched; a new filter lets every message through. */
package nc.ui.pub.msg;

import java.io.Serializable;

public class MessageFilter implements Serializable {

	private static final long serialVersionUID = 1L;
}
