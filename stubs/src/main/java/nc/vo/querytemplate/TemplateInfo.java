/* Stand-in for the ERP platform: what picks a template: node, org, user, business type, node key. */
package nc.vo.querytemplate;

import java.io.Serializable;

public class TemplateInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String templateId;
	private String funNode;
	private String pk_Org;
	private String currentCorpPk;
	private String userid;
	private String busiType;
	private String nodekey;
	private String orgType;

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getFunNode() {
		return funNode;
	}

	public void setFunNode(String funNode) {
		this.funNode = funNode;
	}

	public String getPk_Org() {
		return pk_Org;
	}

	public void setPk_Org(String pk_Org) {
		this.pk_Org = pk_Org;
	}

	public void setCurrentCorpPk(String currentCorpPk) {
		this.currentCorpPk = currentCorpPk;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getBusiType() {
		return busiType;
	}

	public void setBusiType(String busiType) {
		this.busiType = busiType;
	}

	public String getNodekey() {
		return nodekey;
	}

	public void setNodekey(String nodekey) {
		this.nodekey = nodekey;
	}

	public String getOrgType() {
		return orgType;
	}

	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}
}
