/* Stand-in for the ERP platform: the hooks run around a remote call; the stand-in has no call context to keep. */
package nc.bs.framework.component;

/** Registered in nclocator.properties under the name "RemoteProcessComponetFactory". */
public class RemoteProcessComponetFactory {

	public void preProcess() {
	}

	public void postProcess() {
	}

	public void postErrorProcess(Throwable error) {
	}

	public void clearThreadScopePostProcess() {
	}
}
