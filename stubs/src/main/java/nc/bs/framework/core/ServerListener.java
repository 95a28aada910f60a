/* Stand-in for the ERP platform: told once the server has started. */
package nc.bs.framework.core;

public interface ServerListener {

	void afterStarted();
}
