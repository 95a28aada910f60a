/* Stand-in for the ERP platform: bill templates, rows of pub_billtemplet, pub_billtemplet_t and pub_billtemplet_b. */
package nc.vo.pub.bill;

import java.util.Map;

/** A tab of a template: its position (0 head, 1 body, 2 tail), code and order. */
public class BillTabVO extends BillTempletRowVO {

	private static final long serialVersionUID = 1L;

	public BillTabVO(Map<String, Object> row) {
		super(row);
	}

	public Integer getPos() {
		return integer("pos");
	}

	public Integer getTabindex() {
		return integer("tabindex");
	}

	public String getTabcode() {
		return str("tabcode");
	}

	public String getTabname() {
		return str("tabname");
	}

	public String getResid() {
		return str("resid");
	}

	public String getBasetab() {
		return str("basetab");
	}

	/** User-defined info of the tab, e.g. the grid page size. */
	public String getVdef3() {
		return str("vdef3");
	}
}
