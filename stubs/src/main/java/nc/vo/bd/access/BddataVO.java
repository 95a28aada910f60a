/* Stand-in for the ERP platform: one row of a base document, by pk, code and name. */
package nc.vo.bd.access;

import java.io.Serializable;

public class BddataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pk;
	private String code;
	private String name;

	public BddataVO(String pk, String code, String name) {
		this.pk = pk;
		this.code = code;
		this.name = name;
	}

	public String getPk() {
		return pk;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
