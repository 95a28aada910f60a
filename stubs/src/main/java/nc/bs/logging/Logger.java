/* Stand-in for the ERP platform: the log, written to java.util.logging. */
package nc.bs.logging;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * Messages go to the java.util.logging logger "nc", or to the owner class's logger when one is named.
 * The values put with putMDC prefix the current thread's messages.
 */
public class Logger {

	private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("nc");

	private static final ThreadLocal<Map<String, Object>> MDC = new ThreadLocal<Map<String, Object>>();

	public static void putMDC(String key, Object value) {
		Map<String, Object> map = MDC.get();
		if (map == null) {
			map = new HashMap<String, Object>();
			MDC.set(map);
		}
		map.put(key, value);
	}

	public static boolean isDebugEnabled() {
		return LOG.isLoggable(Level.FINE);
	}

	public static boolean isInfoEnabled() {
		return LOG.isLoggable(Level.INFO);
	}

	public static boolean isWarnEnabled() {
		return LOG.isLoggable(Level.WARNING);
	}

	public static boolean isErrorEnabled() {
		return LOG.isLoggable(Level.SEVERE);
	}

	public static void debug(Object msg) {
		log(Level.FINE, msg, null, null, null);
	}

	public static void debug(Object msg, Throwable t) {
		log(Level.FINE, msg, t, null, null);
	}

	public static void debug(Object msg, Class owner, String location) {
		log(Level.FINE, msg, null, owner, location);
	}

	public static void info(Object msg) {
		log(Level.INFO, msg, null, null, null);
	}

	public static void info(Object msg, Throwable t) {
		log(Level.INFO, msg, t, null, null);
	}

	public static void info(Object msg, Class owner, String location) {
		log(Level.INFO, msg, null, owner, location);
	}

	public static void warn(Object msg) {
		log(Level.WARNING, msg, null, null, null);
	}

	public static void warn(Object msg, Throwable t) {
		log(Level.WARNING, msg, t, null, null);
	}

	public static void warn(Object msg, Class owner, String location) {
		log(Level.WARNING, msg, null, owner, location);
	}

	public static void warn(Object msg, Throwable t, Class owner, String location) {
		log(Level.WARNING, msg, t, owner, location);
	}

	public static void error(Object msg) {
		log(Level.SEVERE, msg, null, null, null);
	}

	public static void error(Object msg, Throwable t) {
		log(Level.SEVERE, msg, t, null, null);
	}

	public static void error(Object msg, Class owner, String location) {
		log(Level.SEVERE, msg, null, owner, location);
	}

	public static void error(Object msg, Throwable t, Class owner, String location) {
		log(Level.SEVERE, msg, t, owner, location);
	}

	private static void log(Level level, Object msg, Throwable t, Class owner, String location) {
		java.util.logging.Logger log = owner == null ? LOG : java.util.logging.Logger.getLogger(owner.getName());
		if (!log.isLoggable(level))
			return;
		if (t == null && msg instanceof Throwable)
			t = (Throwable) msg;
		StringBuffer buf = new StringBuffer();
		Map<String, Object> mdc = MDC.get();
		if (mdc != null && !mdc.isEmpty())
			buf.append(mdc).append(' ');
		if (location != null)
			buf.append('[').append(location).append("] ");
		buf.append(msg instanceof Throwable ? ((Throwable) msg).getMessage() : String.valueOf(msg));
		log.log(level, buf.toString(), t);
	}
}
