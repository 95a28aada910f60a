/* Stand-in for the ERP platform: the current thread's InvocationInfo. */
package nc.bs.framework.common;

public class InvocationInfoProxy {

	private static final InvocationInfoProxy instance = new InvocationInfoProxy();

	private ThreadLocal<InvocationInfo> local = new ThreadLocal<InvocationInfo>();

	public static InvocationInfoProxy getInstance() {
		return instance;
	}

	/** The thread's info, made empty on first use. */
	public InvocationInfo get() {
		InvocationInfo info = local.get();
		if (info == null) {
			info = new InvocationInfo();
			local.set(info);
		}
		return info;
	}

	public void set(InvocationInfo info) {
		local.set(info);
	}

	public void reset() {
		local.remove();
	}

	public String getUserDataSource() {
		return get().getUserDataSource();
	}

	public void setUserDataSource(String ds) {
		get().setUserDataSource(ds);
	}

	public String getUserCode() {
		return get().getUserCode();
	}

	public void setUserCode(String userCode) {
		get().setUserCode(userCode);
	}

	public String getLangCode() {
		return get().getLangCode();
	}

	public void setLangCode(String langCode) {
		get().setLangCode(langCode);
	}

	public String getDate() {
		return get().getDate();
	}

	public void setDate(String date) {
		get().setDate(date);
	}

	public byte getSysid() {
		return get().getSysid();
	}

	public void setSysid(byte sysid) {
		get().setSysid(sysid);
	}

	public Object getProperty(String key) {
		return get().getProperty(key);
	}

	public void setProperty(String key, Object value) {
		get().setProperty(key, value);
	}
}
