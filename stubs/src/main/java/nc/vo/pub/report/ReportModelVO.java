/* Stand-in for the ERP platform: one item of a report template: a head/body/tail column. */
package nc.vo.pub.report;

import java.io.Serializable;

public class ReportModelVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String pkTemplet;
	private String columnCode;
	private String columnUser;
	private Integer dataType;
	private Integer reportPos;
	private Integer itemOrder;
	private Integer groupOrder;
	private Integer columnWidth;
	private String colExpressions;
	private String resid_user;
	private String resid_system;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPkTemplet(String pkTemplet) {
		this.pkTemplet = pkTemplet;
	}

	public String getColumnCode() {
		return columnCode;
	}

	public void setColumnCode(String columnCode) {
		this.columnCode = columnCode;
	}

	public String getColumnUser() {
		return columnUser;
	}

	public void setColumnUser(String columnUser) {
		this.columnUser = columnUser;
	}

	public Integer getDataType() {
		return dataType;
	}

	public void setDataType(Integer dataType) {
		this.dataType = dataType;
	}

	public Integer getReportPos() {
		return reportPos;
	}

	public void setReportPos(Integer reportPos) {
		this.reportPos = reportPos;
	}

	public Integer getItemOrder() {
		return itemOrder;
	}

	public void setItemOrder(Integer itemOrder) {
		this.itemOrder = itemOrder;
	}

	public Integer getGroupOrder() {
		return groupOrder;
	}

	public void setGroupOrder(Integer groupOrder) {
		this.groupOrder = groupOrder;
	}

	public Integer getColumnWidth() {
		return columnWidth;
	}

	public void setColumnWidth(Integer columnWidth) {
		this.columnWidth = columnWidth;
	}

	public String getColExpressions() {
		return colExpressions;
	}

	public void setColExpressions(String colExpressions) {
		this.colExpressions = colExpressions;
	}

	public String getResid_user() {
		return resid_user;
	}

	public void setResid_user(String resid_user) {
		this.resid_user = resid_user;
	}

	public String getResid_system() {
		return resid_system;
	}

	public void setResid_system(String resid_system) {
		this.resid_system = resid_system;
	}
}
