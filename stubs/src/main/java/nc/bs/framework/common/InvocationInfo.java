/* Stand-in for the ERP platform: the facts of the current call (user, datasource, language, hosts). */
package nc.bs.framework.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class InvocationInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userDataSource;
	private String userCode;
	private String corpCode;
	private String langCode;
	private String date;
	private String clientHost;
	private String remoteHost;
	private int remotePort;
	private String serverHost;
	private String serverName;
	private int serverPort;
	private byte sysid;
	private Map<String, Object> properties = new HashMap<String, Object>();

	public String getUserDataSource() {
		return userDataSource;
	}

	public void setUserDataSource(String userDataSource) {
		this.userDataSource = userDataSource;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getCorpCode() {
		return corpCode;
	}

	public void setCorpCode(String corpCode) {
		this.corpCode = corpCode;
	}

	public String getLangCode() {
		return langCode;
	}

	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getClientHost() {
		return clientHost;
	}

	public String getRemoteHost() {
		return remoteHost;
	}

	public void setRemoteHost(String remoteHost) {
		this.remoteHost = remoteHost;
	}

	public int getRemotePort() {
		return remotePort;
	}

	public void setRemotePort(int remotePort) {
		this.remotePort = remotePort;
	}

	public String getServerHost() {
		return serverHost;
	}

	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public int getServerPort() {
		return serverPort;
	}

	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	public byte getSysid() {
		return sysid;
	}

	public void setSysid(byte sysid) {
		this.sysid = sysid;
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public void setProperty(String key, Object value) {
		if (value == null)
			properties.remove(key);
		else
			properties.put(key, value);
	}
}
