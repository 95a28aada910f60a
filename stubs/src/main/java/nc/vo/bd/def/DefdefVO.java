/* Stand-in for the ERP platform: the definition behind a user-defined item (the base document it refers to). */
package nc.vo.bd.def;

import java.io.Serializable;

public class DefdefVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pk_bdinfo;

	public String getPk_bdinfo() {
		return pk_bdinfo;
	}
}
