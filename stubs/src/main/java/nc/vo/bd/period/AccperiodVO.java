/* Stand-in for the ERP platform: an accounting year (table bd_accperiod). */
package nc.vo.bd.period;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDate;

public class AccperiodVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String pk_accperiod;
	private String periodyear;
	private UFDate begindate;
	private UFDate enddate;

	public String getTableName() {
		return "bd_accperiod";
	}

	public String getPKFieldName() {
		return "pk_accperiod";
	}

	public String getPeriodyear() {
		return periodyear;
	}

	public UFDate getBegindate() {
		return begindate;
	}

	public UFDate getEnddate() {
		return enddate;
	}
}
