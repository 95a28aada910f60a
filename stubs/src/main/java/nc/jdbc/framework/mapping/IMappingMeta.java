/* Stand-in for the ERP platform: maps a bean's attributes to a table's columns. */
package nc.jdbc.framework.mapping;

import java.io.Serializable;

public interface IMappingMeta extends Serializable {

	String[] getAttributes();

	String[] getColumns();

	String getPrimaryKey();

	String getTableName();
}
