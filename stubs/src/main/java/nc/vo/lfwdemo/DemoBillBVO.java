/* Stand-in for the ERP platform: the VOs of the demo bill (LW01) of the seed, tables lfw_demo_bill_h and lfw_demo_bill_b. */
package nc.vo.lfwdemo;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDouble;

/** Body row of the demo bill. */
public class DemoBillBVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String pk_bill_b;

	private String pk_bill;

	private String crowno;

	private String vinvname;

	private UFDouble nnum;

	private UFDouble nprice;

	private UFDouble nmny;

	private String ts;

	private Integer dr;

	public String getPk_bill_b() {
		return pk_bill_b;
	}

	public void setPk_bill_b(String pk_bill_b) {
		this.pk_bill_b = pk_bill_b;
	}

	public String getPk_bill() {
		return pk_bill;
	}

	public void setPk_bill(String pk_bill) {
		this.pk_bill = pk_bill;
	}

	public String getCrowno() {
		return crowno;
	}

	public void setCrowno(String crowno) {
		this.crowno = crowno;
	}

	public String getVinvname() {
		return vinvname;
	}

	public void setVinvname(String vinvname) {
		this.vinvname = vinvname;
	}

	public UFDouble getNnum() {
		return nnum;
	}

	public void setNnum(UFDouble nnum) {
		this.nnum = nnum;
	}

	public UFDouble getNprice() {
		return nprice;
	}

	public void setNprice(UFDouble nprice) {
		this.nprice = nprice;
	}

	public UFDouble getNmny() {
		return nmny;
	}

	public void setNmny(UFDouble nmny) {
		this.nmny = nmny;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	public Integer getDr() {
		return dr;
	}

	public void setDr(Integer dr) {
		this.dr = dr;
	}

	public String getTableName() {
		return "lfw_demo_bill_b";
	}

	public String getPKFieldName() {
		return "pk_bill_b";
	}

	public String getParentPKFieldName() {
		return "pk_bill";
	}
}
