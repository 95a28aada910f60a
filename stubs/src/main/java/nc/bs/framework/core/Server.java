/* Stand-in for the ERP platform: the server's start, which tells the registered ServerListeners. */
package nc.bs.framework.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The web application's context listener adds its listeners and calls started() once it is up. Each
 * listener is told once; one added after the start is told at once.
 */
public class Server {

	private static List<ServerListener> listeners = new ArrayList<ServerListener>();

	private static boolean started = false;

	public static void addServerListener(ServerListener listener) {
		synchronized (Server.class) {
			if (!started) {
				listeners.add(listener);
				return;
			}
		}
		listener.afterStarted();
	}

	public static void started() {
		List<ServerListener> toTell;
		synchronized (Server.class) {
			if (started)
				return;
			started = true;
			toTell = listeners;
			listeners = new ArrayList<ServerListener>();
		}
		for (ServerListener l : toTell)
			l.afterStarted();
	}

	public static boolean isStarted() {
		return started;
	}
}
