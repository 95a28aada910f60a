/*
 * Persistent value object for one lfw_shortcut row, whose property names match the columns used in
 * the shortcut queries.
 */
package nc.lfw.login.vo;

import nc.vo.pub.SuperVO;

/**
 * 快捷方式：用户在公司、子系统下使用功能节点的次数，表lfw_shortcut
 */
public class ERShortCutVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String pk_shortcut;
	private String fun_code;
	/**
	 * Sort key of the shortcut queries, highest first.
	 */
	private int frequency;
	private String pk_user;
	private String pk_corp;
	private int sysid;

	@Override
	public String getTableName() {
		// Table and key names that SuperVO persistence uses for this VO.
		return "lfw_shortcut";
	}

	@Override
	public String getPKFieldName() {
		return "pk_shortcut";
	}

	public String getPk_shortcut() {
		return pk_shortcut;
	}

	public void setPk_shortcut(String pk_shortcut) {
		this.pk_shortcut = pk_shortcut;
	}

	public String getFun_code() {
		return fun_code;
	}

	public void setFun_code(String fun_code) {
		this.fun_code = fun_code;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public String getPk_user() {
		return pk_user;
	}

	public void setPk_user(String pk_user) {
		this.pk_user = pk_user;
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public int getSysid() {
		return sysid;
	}

	public void setSysid(int sysid) {
		this.sysid = sysid;
	}
}
