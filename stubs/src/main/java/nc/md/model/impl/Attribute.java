/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model.impl;

import nc.md.model.IAttribute;
import nc.md.model.IColumn;
import nc.md.model.type.IType;

/** An attribute (md_property row) of an entity. */
public class Attribute implements IAttribute {

	String id;

	String name;

	String displayName;

	String resId;

	IColumn column;

	IType dataType;

	String refModelName;

	String defaultValue;

	Integer length;

	String maxValue;

	String minValue;

	boolean nullable;

	boolean readOnly;

	BusinessEntity owner;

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
		return owner.getFullName() + "." + name;
	}

	public String getResID() {
		return resId;
	}

	public IColumn getColumn() {
		return column;
	}

	public IType getDataType() {
		return dataType;
	}

	public String getRefModelName() {
		return refModelName;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public Integer getLength() {
		return length;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public String getMinValue() {
		return minValue;
	}

	public boolean isNullable() {
		return nullable;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	/** Every attribute of the repository is part of its entity's model. */
	public boolean isNotExistInModel() {
		return false;
	}

	public boolean equals(Object obj) {
		return obj instanceof Attribute && id.equals(((Attribute) obj).id);
	}

	public int hashCode() {
		return id.hashCode();
	}

	public String toString() {
		return getFullName();
	}
}
