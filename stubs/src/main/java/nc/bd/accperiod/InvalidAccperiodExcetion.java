/* Stand-in for the ERP platform: no accounting period holds the date asked for. */
package nc.bd.accperiod;

import nc.vo.pub.BusinessException;

public class InvalidAccperiodExcetion extends BusinessException {

	private static final long serialVersionUID = 1L;

	public InvalidAccperiodExcetion(String message) {
		super(message);
	}
}
