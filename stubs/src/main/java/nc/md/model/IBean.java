/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model;

import java.util.List;

import nc.md.model.type.IType;

public interface IBean extends IType {

	List<IAttribute> getAttributes();

	IAttribute getAttributeByName(String name);

	IAttribute getKeyAttribute();

	ITable getTable();
}
