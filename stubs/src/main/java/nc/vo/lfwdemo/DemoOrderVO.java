/* Stand-in for the ERP platform: an order of the seed's demo order page, table lfw_demo_order. */
package nc.vo.lfwdemo;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDouble;

public class DemoOrderVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String pk_order;

	private String vordercode;

	private String pk_currtype;

	private UFDouble nmny;

	private String ts;

	private Integer dr;

	public String getTableName() {
		return "lfw_demo_order";
	}

	public String getPKFieldName() {
		return "pk_order";
	}
}
