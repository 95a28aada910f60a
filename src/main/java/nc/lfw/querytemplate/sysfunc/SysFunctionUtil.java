/*
 * Resolves a system-variable token, given by code or by display name, into a RefResultVO for the
 * current login, and holds date-based ISysFunction implementations. getFuncValue picks the code or
 * name array by prefix and compares case-insensitively position by position. The first seven
 * positions are filled inline from the login date, the accounting calendar, the user, the
 * department and the corp; the rest delegate to ISysFunction classes. The relation in refObj is
 * "=" for single values and "in" for the department list.
 */
package nc.lfw.querytemplate.sysfunc;

import java.util.Calendar;
import java.util.GregorianCalendar;

import nc.bd.accperiod.AccountCalendar;
import nc.bd.accperiod.InvalidAccperiodExcetion;
import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.bd.dept.IFindDeptByUser;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.vo.bd.b04.DeptdocVO;
import nc.vo.bd.period.AccperiodVO;
import nc.vo.bd.period2.AccperiodmonthVO;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.query.RefResultVO;

public class SysFunctionUtil {

	public static RefResultVO getFuncValue(String value) {
		String[] strs;
		// Any token not starting with "#Sys" is compared against the localized names, so a name
		// entry must never begin with that prefix.
		if (value.startsWith("#Sys")) {
			strs = ISysFunction.m_sysFuncCodes;
		} else
			strs = ISysFunction.m_sysFuncNames;

		// Stays null when no entry matches, and callers receive that null.
		RefResultVO rsvo = null;
		if (value.equalsIgnoreCase(strs[0])) {
			rsvo = new RefResultVO();
			rsvo.setRefObj("=");
			// getYearVo is called twice, each call setting a fresh calendar to the login date; pk
			// and name both carry the accounting year's begin date.
			rsvo.setRefPK(getYearVo().getBegindate().toString());
			rsvo.setRefName(getYearVo().getBegindate().toString());
		} else if (value.equalsIgnoreCase(strs[1])) {
			rsvo = new RefResultVO();
			rsvo.setRefObj("=");
			rsvo.setRefPK(getYearVo().getPeriodyear().toString());
			rsvo.setRefName(getYearVo().getPeriodyear().toString());
		} else if (value.equalsIgnoreCase(strs[2])) {
			rsvo = new RefResultVO();
			rsvo.setRefObj("=");
			// Month of the accounting period containing the login date, which need not be the
			// calendar month.
			rsvo.setRefPK(getMonthVO().getMonth().toString());
			rsvo.setRefName(getMonthVO().getMonth().toString());
		} else if (value.equalsIgnoreCase(strs[3])) {
			rsvo = new RefResultVO();
			rsvo.setRefObj("=");
			String today = LfwRuntimeEnvironment.getLoginDate().toString();
			rsvo.setRefPK(today);
			rsvo.setRefName(today);
		} else if (value.equalsIgnoreCase(strs[4])) {
			rsvo = new RefResultVO();
			rsvo.setRefObj("=");
			rsvo.setRefPK(LfwRuntimeEnvironment.getPkUser());
			rsvo.setRefCode(LfwRuntimeEnvironment.getUserCode());
			rsvo.setRefName(LfwRuntimeEnvironment.getUserVO().getUserName());
		} else if (value.equalsIgnoreCase(strs[5])) {
			rsvo = new RefResultVO();
			rsvo.setRefObj("=");
			// A failed department lookup is only logged, so the result may carry just the "="
			// relation with no pk, code or name.
			DeptdocVO dvo = getCurrentDeptVO();
			if (dvo != null) {
				rsvo.setRefPK(dvo.getPk_deptdoc());
				rsvo.setRefCode(dvo.getDeptcode());
				rsvo.setRefName(dvo.getDeptname());
			}
		} else if (value.equalsIgnoreCase(strs[6])) {
			rsvo = new RefResultVO();
			rsvo.setRefObj("=");
			rsvo.setRefPK(LfwRuntimeEnvironment.getPkCorp());
			rsvo.setRefCode(LfwRuntimeEnvironment.getCorpCode());
			rsvo.setRefName(LfwRuntimeEnvironment.getCorp().getUnitname());
		} else if (value.equalsIgnoreCase(strs[7])) {
			// The pk holds a comma-joined key list here, hence the "in" relation instead of "=".
			ISysFunction func = new CurrentAndChildDept();
			rsvo = func.value();
			rsvo.setRefObj("in");
		} else if (value.equalsIgnoreCase(strs[8])) {
			ISysFunction func = new CurrentClerk();
			rsvo = func.value();
			rsvo.setRefObj("=");
		} else if (value.equalsIgnoreCase(strs[9])) {
			ISysFunction func = new FirstDayOfCurrentMonth();
			rsvo = func.value();
			rsvo.setRefObj("=");
		} else if (value.equalsIgnoreCase(strs[10])) {
			ISysFunction func = new FirstDayOfCurrentWeek();
			rsvo = func.value();
			rsvo.setRefObj("=");
		}

		return rsvo;
	}

	/**
	 * Returns null when the user has no department or the service throws; the exception is logged,
	 * not rethrown.
	 */
	private static DeptdocVO getCurrentDeptVO() {
		String userid = LfwRuntimeEnvironment.getPkUser();
		String pkCorp = LfwRuntimeEnvironment.getPkCorp();
		IFindDeptByUser iIFindDeptByUser = (IFindDeptByUser) NCLocator.getInstance().lookup(
				IFindDeptByUser.class.getName());
		DeptdocVO deptVO = null;
		try {
			deptVO = iIFindDeptByUser.findDeptByUser(userid, pkCorp);
		} catch (BusinessException e) {
			Logger.error(e.getMessage(), e);
		}
		return deptVO;
	}

	/**
	 * A login date outside every accounting period raises an unchecked LfwRuntimeException with a
	 * localized message instead of returning null.
	 */
	public static AccperiodVO getYearVo() {
		AccountCalendar calendar = AccountCalendar.getInstance();
		try {
			calendar.setDate(LfwRuntimeEnvironment.getLoginDate());
			return calendar.getYearVO();
		} catch (InvalidAccperiodExcetion e) {
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("yer", "ReportUtil-000000"));
		}
	}

	public static AccperiodmonthVO getMonthVO() {
		AccountCalendar c = AccountCalendar.getInstance();
		try {
			c.setDate(LfwRuntimeEnvironment.getLoginDate());
			return c.getMonthVO();
		} catch (InvalidAccperiodExcetion e) {
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("yer", "ReportUtil-000000"));
		}
	}

	public static class FirstDayOfCurrentMonth implements ISysFunction {
		private static final String code = "#Sys_CurrMonth_1st#";
		private static final String name = "#本月第一天#";

		@Override
		public String getCode() {
			return code;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean match(String codeOrName) {
			return code.equals(codeOrName) || name.endsWith(codeOrName);
		}

		@Override
		public RefResultVO value() {
			String date = LfwRuntimeEnvironment.getLoginDate().toString();
			// Replaces the last two characters of the login date string with "01", so a yyyy-MM-dd
			// value becomes the first of its month.
			String firstDay = date.substring(0, date.length() - 2) + "01";
			RefResultVO result = new RefResultVO();
			result.setRefPK(firstDay);
			result.setRefCode(firstDay);
			result.setRefName(firstDay);
			return result;
		}

	}

	public static class FirstDayOfCurrentWeek implements ISysFunction {
		private static final String code = "#Sys_CurrWeek_1st#";
		private static final String name = "#本周第一天(周一)#";

		@Override
		public String getCode() {
			return code;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean match(String codeOrName) {
			return code.equals(codeOrName) || name.endsWith(codeOrName);
		}

		@Override
		public RefResultVO value() {
			UFDate date = LfwRuntimeEnvironment.getLoginDate();
			String firstDay = date.toString();
			// Weekday 1 is already the week's first day and stays; 0 is treated as the last day
			// and steps back 6 days; any other value steps back weekday minus 1, so 3 steps back 2
			// days.
			int weekday = date.getWeek();
			if (weekday != 1) {
				if (weekday == 0) {
					firstDay = date.getDateBefore(6).toString();
				} else {
					firstDay = date.getDateBefore(weekday - 1).toString();
				}

			}
			RefResultVO result = new RefResultVO();
			result.setRefPK(firstDay);
			result.setRefCode(firstDay);
			result.setRefName(firstDay);
			return result;
		}

	}

	/**
	 * Parameterized by a day count: 7 gives code "#Sys_daysBefore_7#" and a value of the login
	 * date minus 7 days.
	 */
	public static class DaysBefore implements ISysFunction {
		String code;
		String name;
		int days;

		public DaysBefore(int days) {
			this.days = days;
			this.code = "#Sys_daysBefore_" + days + "#";
			this.name = "#" + days + "天之前#";
		}

		@Override
		public boolean match(String codeOrName) {
			return code.equals(codeOrName) || name.endsWith(codeOrName);
		}

		@Override
		public RefResultVO value() {
			UFDate date = LfwRuntimeEnvironment.getLoginDate();
			String value = date.getDateBefore(days).toString();
			RefResultVO result = new RefResultVO();
			result.setRefPK(value);
			result.setRefCode(value);
			result.setRefName(value);
			return result;
		}

		@Override
		public String getCode() {
			return code;
		}

		@Override
		public String getName() {
			return name;
		}
	}

	public static class MonthsBefore implements ISysFunction {
		String code;
		String name;
		int months;

		/**
		 * For 3 the code is "#Sys_monthsBefore_3#", and the value is the first day of the month
		 * three months before the login date.
		 */
		public MonthsBefore(int months) {
			this.months = months;
			this.code = "#Sys_monthsBefore_" + months + "#";
			this.name = "#" + months + "月之前#";
		}

		@Override
		public boolean match(String codeOrName) {
			return code.equals(codeOrName) || name.endsWith(codeOrName);
		}

		@Override
		public RefResultVO value() {
			UFDate date = LfwRuntimeEnvironment.getLoginDate();
			Calendar c = GregorianCalendar.getInstance();
			c.setTime(date.toDate());
			// Calendar.add may clamp the day to a shorter month's end, but the day is set to 1
			// right after, so the result is always a first of month.
			c.add(Calendar.MONTH, -1 * months);
			//设为当月1日
			c.set(Calendar.DATE, 1);
			String value = new UFDate(c.getTime()).toString();
			RefResultVO result = new RefResultVO();
			result.setRefPK(value);
			result.setRefCode(value);
			result.setRefName(value);
			return result;
		}

		@Override
		public String getCode() {
			return code;
		}

		@Override
		public String getName() {
			return name;
		}
	}
}
