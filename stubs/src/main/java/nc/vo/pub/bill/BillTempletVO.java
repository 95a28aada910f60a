/* Stand-in for the ERP platform: bill templates, rows of pub_billtemplet, pub_billtemplet_t and pub_billtemplet_b. */
package nc.vo.pub.bill;

import java.io.Serializable;

/** A bill template: its head (with the tabs) and its items. */
public class BillTempletVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private BillTempletHeadVO headVO;

	private BillTempletBodyVO[] bodyVO;

	public BillTempletVO(BillTempletHeadVO headVO, BillTempletBodyVO[] bodyVO) {
		this.headVO = headVO;
		this.bodyVO = bodyVO;
	}

	public BillTempletHeadVO getHeadVO() {
		return headVO;
	}

	public BillTempletBodyVO[] getBodyVO() {
		return bodyVO;
	}

	public String getPrimaryKey() {
		return headVO.getPk_billtemplet();
	}

	public String getPKBillTemplet() {
		return headVO.getPk_billtemplet();
	}
}
