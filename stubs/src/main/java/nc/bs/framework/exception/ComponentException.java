/* Stand-in for the ERP platform: a service that cannot be found or created. */
package nc.bs.framework.exception;

public class ComponentException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ComponentException(String message) {
		super(message);
	}

	public ComponentException(String message, Throwable cause) {
		super(message, cause);
	}
}
