/* Stand-in for the ERP platform: an action registered for a bill type (table pub_billaction). */
package nc.vo.pub.pfflow;

import nc.vo.pub.SuperVO;

public class BillactionVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String pk_billaction;
	private String pk_billtype;
	private String actiontype;
	private String actionnote;

	public String getTableName() {
		return "pub_billaction";
	}

	public String getPKFieldName() {
		return "pk_billaction";
	}

	public String getPk_billtype() {
		return pk_billtype;
	}

	public void setPk_billtype(String pk_billtype) {
		this.pk_billtype = pk_billtype;
	}

	public String getActiontype() {
		return actiontype;
	}

	public String getActionnote() {
		return actionnote;
	}
}
