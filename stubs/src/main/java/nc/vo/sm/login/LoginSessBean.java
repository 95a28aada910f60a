/* Stand-in for the ERP platform: what a login asks for and what the session keeps of it. */
package nc.vo.sm.login;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LoginSessBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accountId;
	private String dataSourceName;
	private String pk_corp;
	private String corpCode;
	private String corpName;
	private String workDate;
	private String language;
	private String userCode;
	private String userName;
	private String userId;
	private String password;
	private String userType;
	private int accAdmType = -1;
	private String sid;
	private boolean isLogin;
	private boolean forcedLogin;
	private String remoteHost;
	private String userIp;
	private Map<String, Object> attrs = new HashMap<String, Object>();

	public Object get(String key) {
		return attrs.get(key);
	}

	public void put(String key, Object value) {
		attrs.put(key, value);
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public String getPk_crop() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public String getCorpCode() {
		return corpCode;
	}

	public void setCorpCode(String corpCode) {
		this.corpCode = corpCode;
	}

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public String getWorkDate() {
		return workDate;
	}

	public void setWorkDate(String workDate) {
		this.workDate = workDate;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/** USER or ACC_ADM. */
	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	/** 0 for the account's own administrator. */
	public int getAccAdmType() {
		return accAdmType;
	}

	public void setAccAdmType(int accAdmType) {
		this.accAdmType = accAdmType;
	}

	public String getSID() {
		return sid;
	}

	public void setSID(String sid) {
		this.sid = sid;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public void setForcedLogin(boolean forcedLogin) {
		this.forcedLogin = forcedLogin;
	}

	public void setRemoteHost(String remoteHost) {
		this.remoteHost = remoteHost;
	}

	public void setUserIp(String userIp) {
		this.userIp = userIp;
	}
}
