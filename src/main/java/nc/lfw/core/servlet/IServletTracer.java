/*
 * A callback that starts tracing for a servlet request and response.
 */
package nc.lfw.core.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IServletTracer {
	public void startTracer(HttpServletRequest req, HttpServletResponse response);
}
