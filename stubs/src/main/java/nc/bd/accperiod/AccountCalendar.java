/* Stand-in for the ERP platform: finds the accounting year and month of a date (tables bd_accperiod, bd_accperiodmonth). */
package nc.bd.accperiod;

import java.util.List;

import nc.jdbc.framework.StubDatabase;
import nc.vo.bd.period.AccperiodVO;
import nc.vo.bd.period2.AccperiodmonthVO;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDate;

public class AccountCalendar {

	private AccperiodVO yearVO;
	private AccperiodmonthVO monthVO;

	public static AccountCalendar getInstance() {
		return new AccountCalendar();
	}

	public void setDate(UFDate date) throws InvalidAccperiodExcetion {
		try {
			String d = date.toString();
			List<AccperiodmonthVO> months = StubDatabase.beans(AccperiodmonthVO.class,
					"select * from bd_accperiodmonth where begindate<=? and enddate>=?", d, d);
			if (months.isEmpty())
				throw new InvalidAccperiodExcetion("no accounting period holds " + d);
			monthVO = months.get(0);
			yearVO = StubDatabase.beans(AccperiodVO.class, "select * from bd_accperiod where pk_accperiod=?",
					monthVO.getAttributeValue("pk_accperiod")).get(0);
		} catch (InvalidAccperiodExcetion e) {
			throw e;
		} catch (BusinessException e) {
			throw new InvalidAccperiodExcetion(e.getMessage());
		}
	}

	public AccperiodVO getYearVO() throws InvalidAccperiodExcetion {
		if (yearVO == null)
			throw new InvalidAccperiodExcetion("no date set");
		return yearVO;
	}

	public AccperiodmonthVO getMonthVO() throws InvalidAccperiodExcetion {
		if (monthVO == null)
			throw new InvalidAccperiodExcetion("no date set");
		return monthVO;
	}
}
