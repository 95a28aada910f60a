/*
 * Persistent value object for one lfw_userconfig row: the user, subsystem, theme and language ids,
 * keyed by pk_userconfig.
 */
package nc.lfw.login.vo;

import nc.vo.pub.SuperVO;

/**
 * 用户配置（主题、语言），每个用户每个子系统一行，表lfw_userconfig
 */
public class UserConfigVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String pk_userconfig;
	private String userid;
	private String themeid;
	private String languageid;
	private int sysid;

	@Override
	public String getTableName() {
		// Table and key names used by SuperVO persistence; the user config query reads this table
		// by userid and sysid.
		return "lfw_userconfig";
	}

	@Override
	public String getPKFieldName() {
		return "pk_userconfig";
	}

	public String getPk_userconfig() {
		return pk_userconfig;
	}

	public void setPk_userconfig(String pk_userconfig) {
		this.pk_userconfig = pk_userconfig;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getThemeid() {
		return themeid;
	}

	public void setThemeid(String themeid) {
		this.themeid = themeid;
	}

	public String getLanguageid() {
		return languageid;
	}

	public void setLanguageid(String languageid) {
		this.languageid = languageid;
	}

	public int getSysid() {
		return sysid;
	}

	public void setSysid(int sysid) {
		this.sysid = sysid;
	}
}
