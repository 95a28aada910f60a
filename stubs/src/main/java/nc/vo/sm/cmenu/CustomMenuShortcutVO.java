/* Stand-in for the ERP platform: a user's desktop shortcut to a function node (table sm_custom_menu_shortcut). */
package nc.vo.sm.cmenu;

import java.io.Serializable;

public class CustomMenuShortcutVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cCustomMenuShortcutID;
	private String userId;
	private String funcId;
	private String iconId;
	private String iconText;

	public String getCCustomMenuShortcutID() {
		return cCustomMenuShortcutID;
	}

	public void setCCustomMenuShortcutID(String id) {
		this.cCustomMenuShortcutID = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getFuncId() {
		return funcId;
	}

	public void setFuncId(String funcId) {
		this.funcId = funcId;
	}

	public String getIconId() {
		return iconId;
	}

	public void setIconId(String iconId) {
		this.iconId = iconId;
	}

	public String getIconText() {
		return iconText;
	}

	public void setIconText(String iconText) {
		this.iconText = iconText;
	}
}
