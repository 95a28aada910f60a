/* Stand-in for the ERP platform: a currency (table bd_currtype), the VO of the metadata entity bd.Currtype. */
package nc.vo.bd.currtype;

import nc.vo.pub.SuperVO;

public class CurrtypeVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String pk_currtype;
	private String currtypecode;
	private String currtypename;
	private String currtypesign;
	private Integer dr;

	public String getTableName() {
		return "bd_currtype";
	}

	public String getPKFieldName() {
		return "pk_currtype";
	}
}
