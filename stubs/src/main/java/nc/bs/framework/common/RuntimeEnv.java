/* Stand-in for the ERP platform: the server's home directory. */
package nc.bs.framework.common;

/** The home is the system property nc.home, else the working directory. */
public class RuntimeEnv {

	private static final RuntimeEnv instance = new RuntimeEnv();

	public static RuntimeEnv getInstance() {
		return instance;
	}

	public String getNCHome() {
		return System.getProperty("nc.home", System.getProperty("user.dir"));
	}
}
