/* Stand-in for the ERP platform: traces one request per thread and logs its time and sizes at its end. */
package nc.bs.framework.mx.thread;

import nc.bs.logging.Logger;

public class ThreadTracer {

	private static final ThreadTracer instance = new ThreadTracer();

	private static class Trace {
		String method;
		String remoteAddr;
		String user;
		long start = System.currentTimeMillis();
		long readStart;
		long readTime;
		int readBytes;
		long writeStart;
		long writeTime;
		int writeBytes;
	}

	private ThreadLocal<Trace> local = new ThreadLocal<Trace>();

	public static ThreadTracer getInstance() {
		return instance;
	}

	public void startThreadMonitor(String method, String remoteAddr, String user) {
		Trace t = new Trace();
		t.method = method;
		t.remoteAddr = remoteAddr;
		t.user = user;
		local.set(t);
	}

	public void beginReadFromClient() {
		Trace t = local.get();
		if (t != null)
			t.readStart = System.currentTimeMillis();
	}

	public void endReadFromClient(int bytes) {
		Trace t = local.get();
		if (t != null) {
			t.readTime += System.currentTimeMillis() - t.readStart;
			t.readBytes += Math.max(bytes, 0);
		}
	}

	public void beginWriteToClient() {
		Trace t = local.get();
		if (t != null)
			t.writeStart = System.currentTimeMillis();
	}

	public void beginWriteToClient(int bytes) {
		beginWriteToClient();
	}

	public void endWriteToClient(int bytes) {
		Trace t = local.get();
		if (t != null) {
			t.writeTime += System.currentTimeMillis() - t.writeStart;
			t.writeBytes += Math.max(bytes, 0);
		}
	}

	public void endThreadMonitor() {
		Trace t = local.get();
		local.remove();
		if (t != null && Logger.isDebugEnabled())
			Logger.debug(t.method + " from " + t.remoteAddr + " by " + t.user + ": "
					+ (System.currentTimeMillis() - t.start) + " ms, read " + t.readBytes + " bytes in " + t.readTime
					+ " ms, wrote " + t.writeBytes + " bytes in " + t.writeTime + " ms");
	}
}
