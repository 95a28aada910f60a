/*
 * Unchecked exception that carries an interaction key and a parameter string along with its
 * message.
 */
package nc.lfw.core.exception;

/**
 * 交互异常:后台需要前台用户确认后才能继续。key标识交互, param为交给前台的参数
 */
public class LfwInteractionException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private String key;
	private String param;

	public LfwInteractionException(String key, String message, String param) {
		super(message);
		this.key = key;
		this.param = param;
	}

	public String getKey() {
		return key;
	}

	public String getParam() {
		// Returns an empty string in place of null, so callers always get a non-null parameter.
		return param == null ? "" : param;
	}
}
