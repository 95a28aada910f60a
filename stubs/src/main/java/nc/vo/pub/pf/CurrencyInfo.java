/* Stand-in for the ERP platform: the money of a bill as the workflow sees it. */
package nc.vo.pub.pf;

import java.io.Serializable;

public class CurrencyInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
