/*
 * Holds static JDBC mapping metadata for the lfw_shortcut and lfw_userconfig tables, exposed
 * through two getters. For each table one string array serves as both attribute names and column
 * names, so bean properties map one-to-one onto columns with the same names.
 */
package nc.lfw.login.vo;

import nc.jdbc.framework.mapping.IMappingMeta;

public class WebMappingMeta {
	
	/**
	 * Returned as is by both getAttributes and getColumns. A caller that changes an entry changes
	 * the mapping for every later user.
	 */
	private static String[] shortCutAttributes = new String [] {
		"pk_shortcut",
		"fun_code",
		"frequency",
		"pk_user",
		"pk_corp",
		"sysid"
	};
	
	private static IMappingMeta shortCutMeta = new IMappingMeta() {

		private static final long serialVersionUID = 1L;

		@Override
		public String[] getAttributes() {
			return shortCutAttributes;
		}

		@Override
		public String[] getColumns() {
			return shortCutAttributes;
		}

		@Override
		public String getPrimaryKey() {
			return "pk_shortcut";
		}

		@Override
		public String getTableName() {
			return "lfw_shortcut";
		}
		
	};
	
	public static IMappingMeta getShortCutMeta() {
		return shortCutMeta;
	}
	
	private static String[] userConfigAttributes = new String [] {
		"pk_userconfig",
		"userid",
		"themeid",
		"languageid",
		"sysid"
	};
	
	private static IMappingMeta userConfigMeta = new IMappingMeta() {
		
		private static final long serialVersionUID = 1L;

		@Override
		public String[] getAttributes() {
			return userConfigAttributes;
		}

		@Override
		public String[] getColumns() {
			return userConfigAttributes;
		}

		@Override
		public String getPrimaryKey() {
			return "pk_userconfig";
		}

		@Override
		public String getTableName() {
			return "lfw_userconfig";
		}

	};
	
	public static IMappingMeta getUserConfigMeta() {
		return userConfigMeta;
	}
	
}
