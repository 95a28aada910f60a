/* Stand-in for the ERP platform: turns a query's result set into the caller's object. */
package nc.jdbc.framework.processor;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

public interface ResultSetProcessor extends Serializable {

	Object handleResultSet(ResultSet rs) throws SQLException;
}
