/*
 * Supplies table mapping metadata for the custom menu shortcut table and the links table. Each
 * mapping is one IMappingMeta instance in a static field, shared by every caller. For both tables
 * the attribute array is returned as the column array, so attribute names must equal column names.
 */
package nc.lfw.frame.vo;

import nc.jdbc.framework.mapping.IMappingMeta;

/**
 * 框架主数据库表相关
 *
 */
public class LfwFrameMappingMeta {

	// sm_custom_menu_shortcut
	private static String[] userAttributes = new String[] { "cCustomMenuShortcutID", "userId",
			"funcId", "iconId", "iconText" };
	/**
	 * The primary key is given in lower case, while the attribute list spells the same name as
	 * "cCustomMenuShortcutID".
	 */
	private static IMappingMeta shortCutMeta = new IMappingMeta() {

		private static final long serialVersionUID = -2729611720548243377L;

		public String[] getAttributes() {
			return userAttributes;
		}

		public String[] getColumns() {
			return userAttributes;
		}

		public String getPrimaryKey() {
			return "ccustommenushortcutid";
		}

		public String getTableName() {
			return "sm_custom_menu_shortcut";
		}
	};

	public static IMappingMeta getShortCutMeta() {
		return shortCutMeta;
	}

	// lfw_links
	private static String[] linksAttributes = new String[] { "pk_links", "userpk", "linkurl",
			"linktext", "iconpath", "linktitle" };
	/**
	 * These six attribute names match LfwLinkVO's field names one to one, with "pk_links" as the
	 * key.
	 */
	private static IMappingMeta linksMeta = new IMappingMeta() {

		private static final long serialVersionUID = -9211808393417987211L;

		public String[] getAttributes() {
			return linksAttributes;
		}

		public String[] getColumns() {
			return linksAttributes;
		}

		public String getPrimaryKey() {
			return "pk_links";
		}

		public String getTableName() {
			return "lfw_links";
		}
	};

	public static IMappingMeta getLfwLinksMeta() {
		return linksMeta;
	}
}
