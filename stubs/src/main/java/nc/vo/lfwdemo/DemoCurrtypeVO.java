/* Stand-in for the ERP platform: a currency of the seed, table bd_currtype. */
package nc.vo.lfwdemo;

import nc.vo.pub.SuperVO;

public class DemoCurrtypeVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String pk_currtype;

	private String currtypecode;

	private String currtypename;

	private Integer dr;

	public String getTableName() {
		return "bd_currtype";
	}

	public String getPKFieldName() {
		return "pk_currtype";
	}
}
