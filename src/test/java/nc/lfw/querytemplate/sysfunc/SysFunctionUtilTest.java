/*
 * Runs the system functions on DemoRequest's demo context by code and by name, then checks the
 * week start, a user without a person and a year lookup that fails.
 */
package nc.lfw.querytemplate.sysfunc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.querytemplate.DemoRequest;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.query.RefResultVO;

import org.junit.Test;

public class SysFunctionUtilTest {

	@Test
	public void eachFunctionByCodeAndByName() {
		DemoRequest.open();
		// Each expected string is refObj, refPK, refCode and refName of the function at that
		// index, joined by spaces.
		String[] values = { "= 2026-01-01 null 2026-01-01", "= 2026 null 2026", "= 03 null 03", "= 2026-03-18 null 2026-03-18",
				"= U0001 demo 演示用户", "= D0001 01 综合部", "= 0001 0001 集团", "in D0001,D0002 01,0101 综合部,销售部",
				"= P0001 0001 演示人员", "= 2026-03-01 2026-03-01 2026-03-01", "= 2026-03-16 2026-03-16 2026-03-16" };
		for (int i = 0; i < values.length; i++) {
			assertEquals(values[i], text(SysFunctionUtil.getFuncValue(ISysFunction.m_sysFuncCodes[i])));
			assertEquals(values[i], text(SysFunctionUtil.getFuncValue(ISysFunction.m_sysFuncNames[i])));
		}
		assertEquals("#当前部门#", ISysFunction.m_sysFuncNames[5]);
		assertNull(SysFunctionUtil.getFuncValue("#Sys_Nothing#"));
		assertNull(SysFunctionUtil.getFuncValue("#本年第一天#"));
	}

	@Test
	public void weekBeginsOnMondayAndAUserWithoutPersonHasNoDepartmentOrClerk() {
		DemoRequest.open();
		// A Monday and the Sunday after it both answer that Monday, so the week starts on Monday.
		for (String day : new String[] { "2026-03-16", "2026-03-22" }) {
			LfwRuntimeEnvironment.setLoginDate(new UFDate(day).getMillis());
			assertEquals("2026-03-16", SysFunctionUtil.getFuncValue("#Sys_CurrWeek_1st#").getRefPK());
		}
		// U0002 has no person, so department, department with children and clerk answer only their
		// operator.
		LfwRuntimeEnvironment.setPkUser("U0002");
		assertEquals("= null null null", text(SysFunctionUtil.getFuncValue("#Sys_department#")));
		assertEquals("in null null null", text(SysFunctionUtil.getFuncValue("#Sys_DeptWithChild#")));
		assertEquals("= null null null", text(SysFunctionUtil.getFuncValue("#Sys_CurrClerk#")));
		LfwRuntimeEnvironment.setLoginDate(new UFDate("2025-12-31").getMillis());
		try {
			SysFunctionUtil.getFuncValue("#Sys_Year#");
			// The catch takes only LfwRuntimeException, so this AssertionError fails the test when
			// the call returns normally.
			throw new AssertionError();
		} catch (LfwRuntimeException e) {
		}
	}

	private static String text(RefResultVO r) {
		return r.getRefObj() + " " + r.getRefPK() + " " + r.getRefCode() + " " + r.getRefName();
	}
}
