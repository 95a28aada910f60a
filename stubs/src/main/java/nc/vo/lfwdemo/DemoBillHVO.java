/* Stand-in for the ERP platform: the VOs of the demo bill (LW01) of the seed, tables lfw_demo_bill_h and lfw_demo_bill_b. */
package nc.vo.lfwdemo;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDouble;

/** Head of the demo bill. */
public class DemoBillHVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String pk_bill;

	private String pk_corp;

	private String vbillcode;

	private UFDate dbilldate;

	private String pk_currtype;

	private Integer billkind;

	private UFDouble nsummny;

	private Integer vbillstatus;

	private String voperatorid;

	private String vapproveid;

	private UFDate dapprovedate;

	private String vapprovenote;

	private String ts;

	private Integer dr;

	public String getPk_bill() {
		return pk_bill;
	}

	public void setPk_bill(String pk_bill) {
		this.pk_bill = pk_bill;
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public String getVbillcode() {
		return vbillcode;
	}

	public void setVbillcode(String vbillcode) {
		this.vbillcode = vbillcode;
	}

	public UFDate getDbilldate() {
		return dbilldate;
	}

	public void setDbilldate(UFDate dbilldate) {
		this.dbilldate = dbilldate;
	}

	public String getPk_currtype() {
		return pk_currtype;
	}

	public void setPk_currtype(String pk_currtype) {
		this.pk_currtype = pk_currtype;
	}

	public Integer getBillkind() {
		return billkind;
	}

	public void setBillkind(Integer billkind) {
		this.billkind = billkind;
	}

	public UFDouble getNsummny() {
		return nsummny;
	}

	public void setNsummny(UFDouble nsummny) {
		this.nsummny = nsummny;
	}

	public Integer getVbillstatus() {
		return vbillstatus;
	}

	public void setVbillstatus(Integer vbillstatus) {
		this.vbillstatus = vbillstatus;
	}

	public String getVoperatorid() {
		return voperatorid;
	}

	public void setVoperatorid(String voperatorid) {
		this.voperatorid = voperatorid;
	}

	public String getVapproveid() {
		return vapproveid;
	}

	public void setVapproveid(String vapproveid) {
		this.vapproveid = vapproveid;
	}

	public UFDate getDapprovedate() {
		return dapprovedate;
	}

	public void setDapprovedate(UFDate dapprovedate) {
		this.dapprovedate = dapprovedate;
	}

	public String getVapprovenote() {
		return vapprovenote;
	}

	public void setVapprovenote(String vapprovenote) {
		this.vapprovenote = vapprovenote;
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
		return "lfw_demo_bill_h";
	}

	public String getPKFieldName() {
		return "pk_bill";
	}
}
