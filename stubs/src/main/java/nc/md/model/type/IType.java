/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model.type;

import nc.md.model.IElement;

/** Type styles (getTypeType). */
public interface IType extends IElement {

	int STRING = 30;
	int UFDOUBLE = 31;
	int INTEGER = 32;
	int UFDATE = 33;
	int UFDATETIME = 34;
	int UFBOOLEAN = 35;
	int UFTIME = 36;
	int UFID = 56;
	int ENTITY = 201;
	int ENUM = 203;
	int REF = 204;
	int COLLECTION = 205;

	int getTypeType();

	String getFullClassName();
}
