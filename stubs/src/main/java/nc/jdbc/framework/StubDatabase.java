/* Stand-in for the ERP platform: the one database every datasource and account maps to (H2). */
package nc.jdbc.framework;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.h2.tools.RunScript;

/**
 * Opens the database named by the system property nc.db.url (default: in memory). On first use it runs
 * the class-path scripts /nc-platform.sql (platform tables and seed) and /lfw-ddl.sql (the framework's
 * own tables), each if present (a failing script is reported once and not run again). Callers close the
 * connections they get.
 */
public class StubDatabase {

	public static final String DEFAULT_URL = "jdbc:h2:mem:nc;DB_CLOSE_DELAY=-1;MODE=LEGACY;NON_KEYWORDS=DAY,MONTH,YEAR,VALUE,KEY";

	private static final String[] SCRIPTS = { "/nc-platform.sql", "/lfw-ddl.sql" };

	private static boolean initialized = false;

	private static final long START = System.currentTimeMillis();

	private static long counter = 0;

	public static String getUrl() {
		return System.getProperty("nc.db.url", DEFAULT_URL);
	}

	public static Connection getConnection() throws SQLException {
		synchronized (StubDatabase.class) {
			if (!initialized) {
				initialized = true;
				Connection conn = open();
				try {
					for (int i = 0; i < SCRIPTS.length; i++)
						runScript(conn, SCRIPTS[i]);
				} finally {
					conn.close();
				}
			}
		}
		return open();
	}

	/** A new 20-character primary key, unique in this database. */
	public static synchronized String newKey() {
		String head = Long.toString(START, 36).toUpperCase();
		String tail = Long.toString(++counter, 36).toUpperCase();
		StringBuffer buf = new StringBuffer(head);
		while (buf.length() + tail.length() < 20)
			buf.append('0');
		return buf.append(tail).toString();
	}

	private static Connection open() throws SQLException {
		try {
			Class.forName("org.h2.Driver");
		} catch (ClassNotFoundException e) {
			throw new SQLException(e);
		}
		return DriverManager.getConnection(getUrl(), "sa", "");
	}

	private static void runScript(Connection conn, String name) throws SQLException {
		InputStream in = StubDatabase.class.getResourceAsStream(name);
		if (in == null)
			return;
		try {
			RunScript.execute(conn, new InputStreamReader(in, "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new SQLException(e);
		} finally {
			try {
				in.close();
			} catch (java.io.IOException e) {
			}
		}
	}
}
