/* Stand-in for the ERP platform: rows held in memory, read with a cursor like a JDBC result set. */
package nc.vo.pub.rs;

import java.io.Serializable;
import java.util.List;

public class MemoryResultSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<? extends List<Object>> rows;

	private MemoryResultSetMetaData metaData;

	private int cursor = -1;

	public MemoryResultSet(List<? extends List<Object>> rows, MemoryResultSetMetaData metaData) {
		this.rows = rows;
		this.metaData = metaData;
	}

	public MemoryResultSetMetaData getMetaData0() {
		return metaData;
	}

	public boolean next() {
		if (cursor < rows.size())
			cursor++;
		return cursor < rows.size();
	}

	/** column is 1-based. */
	public Object getObject(int column) {
		if (cursor < 0 || cursor >= rows.size())
			throw new IllegalStateException("no current row");
		return rows.get(cursor).get(column - 1);
	}

	public Object getObject(String column) {
		return getObject(metaData.getColumnIndex(column));
	}
}
