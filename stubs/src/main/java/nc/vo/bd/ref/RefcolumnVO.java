/* Stand-in for the ERP platform: one column of a reference, in its shown order. */
package nc.vo.bd.ref;

import java.io.Serializable;

public class RefcolumnVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fieldname;
	private String fieldshowname;
	private Integer columnorder;

	public String getFieldname() {
		return fieldname;
	}

	public void setFieldname(String fieldname) {
		this.fieldname = fieldname;
	}

	public void setFieldshowname(String fieldshowname) {
		this.fieldshowname = fieldshowname;
	}

	public void setColumnorder(Integer columnorder) {
		this.columnorder = columnorder;
	}
}
