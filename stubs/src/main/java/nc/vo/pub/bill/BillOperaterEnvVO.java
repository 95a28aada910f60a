/* Stand-in for the ERP platform: bill templates, rows of pub_billtemplet, pub_billtemplet_t and pub_billtemplet_b. */
package nc.vo.pub.bill;

import java.io.Serializable;

/** What a template is looked up by: its id, or bill type, node key and corp. */
public class BillOperaterEnvVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String corp;

	private String billtype;

	private String busitype;

	private String nodekey;

	private String operator;

	private String orgtype;

	private String billtemplateid;

	public String getCorp() {
		return corp;
	}

	public void setCorp(String corp) {
		this.corp = corp;
	}

	public String getBilltype() {
		return billtype;
	}

	public void setBilltype(String billtype) {
		this.billtype = billtype;
	}

	public void setBusitype(String busitype) {
		this.busitype = busitype;
	}

	public String getNodekey() {
		return nodekey;
	}

	public void setNodekey(String nodekey) {
		this.nodekey = nodekey;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setOrgtype(String orgtype) {
		this.orgtype = orgtype;
	}

	public String getBilltemplateid() {
		return billtemplateid;
	}

	public void setBilltemplateid(String billtemplateid) {
		this.billtemplateid = billtemplateid;
	}
}
