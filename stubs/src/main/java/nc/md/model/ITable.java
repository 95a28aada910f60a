/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model;

public interface ITable {

	String getName();

	String getPrimaryKeyName();

	/** The foreign key of this table that references the given table, or null. */
	IForeignKey getForeignKeyWithEndTable(ITable endTable);
}
