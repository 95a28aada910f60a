/* Stand-in for the ERP platform: the columns (names and java.sql.Types) of a MemoryResultSet. */
package nc.vo.pub.rs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemoryResultSetMetaData implements Serializable {

	private static final long serialVersionUID = 1L;

	private int[] types;

	private List<String> names;

	public MemoryResultSetMetaData(int[] types, List<String> names) {
		this.types = types;
		this.names = new ArrayList<String>(names);
	}

	public int getColumnCount() {
		return names.size();
	}

	/** column is 1-based. */
	public String getColumnName(int column) {
		return names.get(column - 1);
	}

	public int getColumnType(int column) {
		return types[column - 1];
	}

	/** The 1-based index of the column, 0 when there is none. */
	public int getColumnIndex(String name) {
		for (int i = 0; i < names.size(); i++)
			if (names.get(i).equalsIgnoreCase(name))
				return i + 1;
		return 0;
	}
}
