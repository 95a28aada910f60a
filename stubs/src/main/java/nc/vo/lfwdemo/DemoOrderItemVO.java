/* Stand-in for the ERP platform: a line of an order of the seed's demo order page, table lfw_demo_order_b. */
package nc.vo.lfwdemo;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDouble;

public class DemoOrderItemVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String pk_order_b;

	private String pk_order;

	private String vinvname;

	private UFDouble nnum;

	private String ts;

	private Integer dr;

	public String getTableName() {
		return "lfw_demo_order_b";
	}

	public String getPKFieldName() {
		return "pk_order_b";
	}

	public String getParentPKFieldName() {
		return "pk_order";
	}
}
