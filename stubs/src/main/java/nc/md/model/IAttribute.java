/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model;

import nc.md.model.type.IType;

public interface IAttribute extends IElement {

	String getResID();

	IColumn getColumn();

	IType getDataType();

	String getRefModelName();

	String getDefaultValue();

	Integer getLength();

	String getMaxValue();

	String getMinValue();

	boolean isNullable();

	boolean isReadOnly();

	boolean isNotExistInModel();
}
