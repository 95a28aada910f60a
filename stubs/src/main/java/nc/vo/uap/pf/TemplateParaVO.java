/* Stand-in for the ERP platform: what a template is looked up by (type 1 query, 3 print; node, company, operator ...). */
package nc.vo.uap.pf;

import java.io.Serializable;

public class TemplateParaVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int templateType;
	private String pk_orgUnit;
	private String orgType;
	private String funNode;
	private String operator;
	private String busiType;
	private String nodeKey;

	public int getTemplateType() {
		return templateType;
	}

	public void setTemplateType(int templateType) {
		this.templateType = templateType;
	}

	public String getPk_orgUnit() {
		return pk_orgUnit;
	}

	public void setPk_orgUnit(String pk_orgUnit) {
		this.pk_orgUnit = pk_orgUnit;
	}

	public String getOrgType() {
		return orgType;
	}

	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}

	public String getFunNode() {
		return funNode;
	}

	public void setFunNode(String funNode) {
		this.funNode = funNode;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getBusiType() {
		return busiType;
	}

	public void setBusiType(String busiType) {
		this.busiType = busiType;
	}

	public String getNodeKey() {
		return nodeKey;
	}

	public void setNodeKey(String nodeKey) {
		this.nodeKey = nodeKey;
	}
}
