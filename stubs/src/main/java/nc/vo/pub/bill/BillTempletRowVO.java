/* Stand-in for the ERP platform: bill templates, rows of pub_billtemplet, pub_billtemplet_t and pub_billtemplet_b. */
package nc.vo.pub.bill;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** A template row: its columns by lower-case name, as the database gives them. */
abstract class BillTempletRowVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> values = new HashMap<String, Object>();

	BillTempletRowVO(Map<String, Object> row) {
		if (row != null)
			values.putAll(row);
	}

	String str(String col) {
		Object v = values.get(col);
		return v == null ? null : v.toString();
	}

	Integer integer(String col) {
		Object v = values.get(col);
		return v == null ? null : Integer.valueOf(((Number) v).intValue());
	}

	Boolean bool(String col) {
		return (Boolean) values.get(col);
	}
}
