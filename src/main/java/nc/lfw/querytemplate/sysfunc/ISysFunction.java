/*
 * Declares a query-template system variable: a "#"-wrapped code and display name, a test for
 * whether a given string denotes it, and its value for the current login as a RefResultVO. The
 * first seven names are read from localized resources when the interface is initialized, the last
 * four are fixed text.
 */
package nc.lfw.querytemplate.sysfunc;

import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.query.RefResultVO;

public interface ISysFunction {
	/**
	 * Parallel to m_sysFuncNames: SysFunctionUtil.getFuncValue matches by index, so entry i of
	 * both arrays must denote the same variable and their order must follow the branches there.
	 */
	static String[] m_sysFuncCodes = new String[] { "#Sys_Account#", "#Sys_Year#", "#Sys_Month#", "#Sys_Date#",
			"#Sys_Operator#", "#Sys_department#", "#Sys_CurrCorp#", "#Sys_DeptWithChild#", "#Sys_CurrClerk#",
			"#Sys_CurrMonth_1st#", "#Sys_CurrWeek_1st#" };

	static String[] m_sysFuncNames = new String[] {
			"#"
					+ NCLangRes4VoTransl.getNCLangRes().getStrByID("_Template", "UPP_Template-000178") + "#",
			"#"
					+ NCLangRes4VoTransl.getNCLangRes().getStrByID("_Template", "UPP_Template-000179") + "#",
			"#"
					+ NCLangRes4VoTransl.getNCLangRes().getStrByID("_Template", "UPP_Template-000180") + "#",
			"#"
					+ NCLangRes4VoTransl.getNCLangRes().getStrByID("_Template", "UPP_Template-000181") + "#",
			"#"
					+ NCLangRes4VoTransl.getNCLangRes().getStrByID("_Template", "UPP_Template-000182") + "#",
			"#"
					+ NCLangRes4VoTransl.getNCLangRes().getStrByID("_Template", "UPP_Template-000183") + "#",
			"#"
					+ NCLangRes4VoTransl.getNCLangRes().getStrByID("_Template", "UPP_Template-000533") + "#",
			"#当前及下级部门#", "#当前业务员#", "#本月第一天#", "#本周第一天(周一)#" };

	/**
	 * 判断该编码代表的系统变量是否可以由本系统变量生成.如果可以生成,必须将编码和名称插入规则列表中!<br>
	 */
	boolean match(String codeOrName);

	/**
	 * 获得系统变量代表的值
	 */
	RefResultVO value();

	/**
	 * 本系统变量对应的编码
	 */
	String getCode();

	/**
	 * 本系统变量对应的名称
	 */
	String getName();
}
