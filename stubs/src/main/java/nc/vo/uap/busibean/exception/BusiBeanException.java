/* Stand-in for the ERP platform: a failure of a business bean. */
package nc.vo.uap.busibean.exception;

import nc.vo.pub.BusinessException;

public class BusiBeanException extends BusinessException {

	private static final long serialVersionUID = 1L;

	public BusiBeanException(String message) {
		super(message);
	}

	public BusiBeanException(String message, Throwable cause) {
		super(message, cause);
	}
}
