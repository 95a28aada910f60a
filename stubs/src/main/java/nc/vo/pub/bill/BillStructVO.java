/* Stand-in for the ERP platform: bill templates, rows of pub_billtemplet, pub_billtemplet_t and pub_billtemplet_b. */
package nc.vo.pub.bill;

import java.io.Serializable;

/** The structure of a template: its tabs. */
public class BillStructVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private BillTabVO[] tabs;

	public BillStructVO(BillTabVO[] tabs) {
		this.tabs = tabs;
	}

	public BillTabVO[] getBillTabVOs() {
		return tabs;
	}
}
