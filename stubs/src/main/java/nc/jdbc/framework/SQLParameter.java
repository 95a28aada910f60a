/* Stand-in for the ERP platform: the ordered parameters of a prepared statement. */
package nc.jdbc.framework;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SQLParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Marks a null value; holds its java.sql.Types code. */
	public static class NullParam implements Serializable {
		private static final long serialVersionUID = 1L;
		private int type;

		public NullParam(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	private List<Object> params = new ArrayList<Object>();

	public void addParam(Object param) {
		params.add(param);
	}

	public void addParam(String param) {
		params.add(param);
	}

	public void addParam(int param) {
		params.add(Integer.valueOf(param));
	}

	public void addParam(long param) {
		params.add(Long.valueOf(param));
	}

	public void addParam(double param) {
		params.add(Double.valueOf(param));
	}

	public void addParam(boolean param) {
		params.add(Boolean.valueOf(param));
	}

	public void addNullParam(int type) {
		params.add(new NullParam(type));
	}

	public Object get(int index) {
		return params.get(index);
	}

	public int getCount() {
		return params.size();
	}
}
