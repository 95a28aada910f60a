/* Stand-in for the ERP platform: the base of result set processors. */
package nc.jdbc.framework.processor;

import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class BaseProcessor implements ResultSetProcessor {

	private static final long serialVersionUID = 1L;

	public Object handleResultSet(ResultSet rs) throws SQLException {
		return processResultSet(rs);
	}

	public abstract Object processResultSet(ResultSet rs) throws SQLException;
}
