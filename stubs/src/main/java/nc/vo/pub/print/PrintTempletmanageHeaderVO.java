/* Stand-in for the ERP platform: the head of a print template (pub_print_template). */
package nc.vo.pub.print;

import java.io.Serializable;

public class PrintTempletmanageHeaderVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ctemplateid;
	private String vtemplatecode;
	private String vtemplatename;
	private String vnodecode;
	private String pk_corp;

	public String getCtemplateid() {
		return ctemplateid;
	}

	public void setCtemplateid(String ctemplateid) {
		this.ctemplateid = ctemplateid;
	}

	public void setVtemplatecode(String vtemplatecode) {
		this.vtemplatecode = vtemplatecode;
	}

	public String getVtemplatename() {
		return vtemplatename;
	}

	public void setVtemplatename(String vtemplatename) {
		this.vtemplatename = vtemplatename;
	}

	public void setVnodecode(String vnodecode) {
		this.vnodecode = vnodecode;
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}
}
