/*
 * Holds sessions in a static map keyed by session id, each stamped with the time it was queued,
 * and invalidates those that stay queued too long.
 */
package nc.lfw.login.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpSession;

import nc.bs.logging.Logger;

/**
 * 会话安全工具。主页面关闭时会话进入待清理队列,之后同一会话再有请求则移出队列;
 * 在队列中超过期限仍未移出的会话被注销。
 */
public class LfwSecurityUtil {
	/**
	 * 会话在队列中保留的毫秒数
	 */
	private static final long EXPIRE_TIME = 60 * 1000L;

	/**
	 * Each value is {session, Long queue time in ms}; every access locks on this map.
	 */
	private static final Map<String, Object[]> sessionQueue = new HashMap<String, Object[]>();

	public static void addSessionToQueue(HttpSession session) {
		if (session == null)
			return;
		synchronized (sessionQueue) {
			// Queuing the same session again resets its time.
			sessionQueue.put(session.getId(), new Object[] { session, Long.valueOf(System.currentTimeMillis()) });
		}
	}

	public static void deleteSessionFromQueue(String sessionId) {
		synchronized (sessionQueue) {
			sessionQueue.remove(sessionId);
		}
	}

	public static void clearExpiredSession() {
		long now = System.currentTimeMillis();
		synchronized (sessionQueue) {
			Iterator<Object[]> it = sessionQueue.values().iterator();
			while (it.hasNext()) {
				Object[] entry = it.next();
				// Example: a session queued at t is kept by a sweep at t+59999, and removed and
				// invalidated by a sweep at t+60000.
				if (now - ((Long) entry[1]).longValue() < EXPIRE_TIME)
					continue;
				it.remove();
				try {
					((HttpSession) entry[0]).invalidate();
				} catch (IllegalStateException e) {
					// 会话已经失效
					Logger.debug("session already invalidated");
				}
			}
		}
	}
}
