/* Stand-in for the ERP platform: a bill type (table bd_billtype). */
package nc.vo.pub.billtype;

import nc.vo.pub.SuperVO;

public class BilltypeVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String pk_billtypecode;
	private String billtypename;
	/** The function node that opens the bills. */
	private String nodecode;
	/** The node code a work item opens, optionally after a <Y>, <N> or <X> marker. */
	private String classname;
	private String ts;

	public String getTableName() {
		return "bd_billtype";
	}

	public String getPKFieldName() {
		return "pk_billtypecode";
	}

	public String getPk_billtypecode() {
		return pk_billtypecode;
	}

	public String getBilltypename() {
		return billtypename;
	}

	public String getNodecode() {
		return nodecode;
	}

	public String getClassname() {
		return classname;
	}
}
