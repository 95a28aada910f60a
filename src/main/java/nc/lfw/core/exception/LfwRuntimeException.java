/*
 * Unchecked exception with an optional hint for the user. The hint falls back to the message when
 * absent.
 */
package nc.lfw.core.exception;

/**
 * 框架运行时异常。message为异常信息, hint为提示给用户的信息
 */
public class LfwRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private String hint;

	public LfwRuntimeException(String message) {
		super(message);
	}

	public LfwRuntimeException(Throwable cause) {
		// A null cause leaves the message null rather than failing on getMessage.
		super(cause == null ? null : cause.getMessage(), cause);
	}

	public LfwRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public LfwRuntimeException(String message, String hint) {
		super(message);
		this.hint = hint;
	}

	public LfwRuntimeException(String message, String hint, Throwable cause) {
		super(message, cause);
		this.hint = hint;
	}

	public String getHint() {
		// With no hint, the message is returned. For example, new
		// LfwRuntimeException("x").getHint() gives "x".
		return hint == null ? getMessage() : hint;
	}
}
