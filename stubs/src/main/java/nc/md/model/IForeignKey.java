/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model;

/** Start column: the referencing column of the child table; end column: the referenced key. */
public interface IForeignKey {

	String getName();

	IColumn getStartColumn();

	IColumn getEndColumn();
}
