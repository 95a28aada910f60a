/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model.type.impl;

import java.util.ArrayList;
import java.util.List;

import nc.md.model.IEnumValue;
import nc.md.model.type.IType;

/** An enumeration (md_class row of class type 203) and its values (md_enumvalue). */
public class EnumType implements IType {

	private String id;

	private String name;

	private String displayName;

	private String fullName;

	private List<IEnumValue> values = new ArrayList<IEnumValue>();

	public EnumType(String id, String name, String displayName, String fullName) {
		this.id = id;
		this.name = name;
		this.displayName = displayName;
		this.fullName = fullName;
	}

	public List<IEnumValue> getEnumValues() {
		return values;
	}

	public void addEnumValue(String value, String name, String resId) {
		values.add(new EnumValue(value, name, resId));
	}

	public int getTypeType() {
		return ENUM;
	}

	public String getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getFullName() {
		return fullName;
	}

	/** Enum values are stored as integers. */
	public String getFullClassName() {
		return Integer.class.getName();
	}

	public String toString() {
		return "Integer";
	}

	private static class EnumValue implements IEnumValue {

		private String value;

		private String name;

		private String resId;

		EnumValue(String value, String name, String resId) {
			this.value = value;
			this.name = name;
			this.resId = resId;
		}

		public String getValue() {
			return value;
		}

		public String getName() {
			return name;
		}

		public String getResID() {
			return resId;
		}
	}
}
