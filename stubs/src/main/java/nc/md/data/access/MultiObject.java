/* Stand-in for the ERP platform: the value of a collection attribute (an array or a list). */
package nc.md.data.access;

import java.lang.reflect.Array;
import java.util.List;

public class MultiObject {

	private Object dataObject;

	public MultiObject() {
	}

	public MultiObject(Object dataObject) {
		this.dataObject = dataObject;
	}

	public void setDataObject(Object dataObject) {
		this.dataObject = dataObject;
	}

	public int getLength() {
		if (dataObject instanceof List)
			return ((List<?>) dataObject).size();
		if (dataObject != null && dataObject.getClass().isArray())
			return Array.getLength(dataObject);
		return 0;
	}

	/** The elements as an array; a list of NCObject gives NCObject[]. */
	public Object getArrayObject() {
		if (dataObject instanceof List)
			return ((List<?>) dataObject).toArray(new NCObject[0]);
		return dataObject;
	}
}
