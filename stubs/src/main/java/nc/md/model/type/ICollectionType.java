/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model.type;

/** Collection styles: 301 array, 302 ArrayList, 303 Vector. */
public interface ICollectionType extends IType {

	IType getElementType();

	int getCollectionStyle();
}
