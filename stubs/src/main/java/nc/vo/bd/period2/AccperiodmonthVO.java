/* Stand-in for the ERP platform: an accounting month of a year (table bd_accperiodmonth). */
package nc.vo.bd.period2;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDate;

public class AccperiodmonthVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String pk_accperiodmonth;
	private String pk_accperiod;
	private String periodmonth;
	private UFDate begindate;
	private UFDate enddate;

	public String getTableName() {
		return "bd_accperiodmonth";
	}

	public String getPKFieldName() {
		return "pk_accperiodmonth";
	}

	public String getMonth() {
		return periodmonth;
	}

	public UFDate getBegindate() {
		return begindate;
	}

	public UFDate getEnddate() {
		return enddate;
	}
}
