/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model;

public interface IElement {

	String getID();

	String getName();

	String getDisplayName();

	String getFullName();
}
