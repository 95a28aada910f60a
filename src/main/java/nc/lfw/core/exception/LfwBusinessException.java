/*
 * Checked exception that wraps a cause or carries a message with a cause.
 */
package nc.lfw.core.exception;

/**
 * 框架业务异常(受检)
 */
public class LfwBusinessException extends Exception {
	private static final long serialVersionUID = 1L;

	public LfwBusinessException(Throwable cause) {
		// A null cause gives a null message rather than failing on getMessage.
		super(cause == null ? null : cause.getMessage(), cause);
	}

	public LfwBusinessException(String message, Throwable cause) {
		super(message, cause);
	}
}
