/* Stand-in for the ERP platform: a failure of the data access layer. */
package nc.bs.dao;

import nc.vo.pub.BusinessException;

public class DAOException extends BusinessException {

	private static final long serialVersionUID = 1L;

	public DAOException(String message) {
		super(message);
	}

	public DAOException(String message, Throwable cause) {
		super(message, cause);
	}

	public DAOException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}
}
