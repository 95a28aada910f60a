/* Stand-in for the ERP platform: bill templates, rows of pub_billtemplet, pub_billtemplet_t and pub_billtemplet_b. */
package nc.vo.pub.bill;

import java.util.Map;

public class BillTempletHeadVO extends BillTempletRowVO {

	private static final long serialVersionUID = 1L;

	private BillStructVO structvo;

	public BillTempletHeadVO(Map<String, Object> row, BillStructVO structvo) {
		super(row);
		this.structvo = structvo;
	}

	public String getPk_billtemplet() {
		return str("pk_billtemplet");
	}

	public String getBillTempletCaption() {
		return str("bill_templetcaption");
	}

	/** The full name of the head's metadata entity. */
	public String getMetadataclass() {
		return str("metadataclass");
	}

	public String getTs() {
		return str("ts");
	}

	public BillStructVO getStructvo() {
		return structvo;
	}
}
