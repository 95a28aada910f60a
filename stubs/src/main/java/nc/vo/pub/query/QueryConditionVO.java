/* Stand-in for the ERP platform: one condition of a query template. */
package nc.vo.pub.query;

import java.io.Serializable;

public class QueryConditionVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String pkTemplet;
	private String fieldCode;
	private String fieldName;
	private Integer dataType;
	private String consultCode;
	private String value;
	private Boolean ifUsed;
	private Boolean ifMust;
	private Boolean ifImmobility;
	private Boolean ifDefault;
	private Integer dispSequence;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPkTemplet(String pkTemplet) {
		this.pkTemplet = pkTemplet;
	}

	public String getFieldCode() {
		return fieldCode;
	}

	public void setFieldCode(String fieldCode) {
		this.fieldCode = fieldCode;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public Integer getDataType() {
		return dataType;
	}

	public void setDataType(Integer dataType) {
		this.dataType = dataType;
	}

	public String getConsultCode() {
		return consultCode;
	}

	public void setConsultCode(String consultCode) {
		this.consultCode = consultCode;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Boolean getIfUsed() {
		return ifUsed;
	}

	public void setIfUsed(Boolean ifUsed) {
		this.ifUsed = ifUsed;
	}

	public Boolean getIfMust() {
		return ifMust;
	}

	public void setIfMust(Boolean ifMust) {
		this.ifMust = ifMust;
	}

	public Boolean getIfImmobility() {
		return ifImmobility;
	}

	public void setIfImmobility(Boolean ifImmobility) {
		this.ifImmobility = ifImmobility;
	}

	public Boolean getIfDefault() {
		return ifDefault;
	}

	public void setIfDefault(Boolean ifDefault) {
		this.ifDefault = ifDefault;
	}

	public void setDispSequence(Integer dispSequence) {
		this.dispSequence = dispSequence;
	}
}
