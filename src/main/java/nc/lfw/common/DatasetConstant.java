package nc.lfw.common;

/**
 * 数据集请求参数及字段属性的名称
 */
public interface DatasetConstant {
	/**
	 * 查询参数的字段名列表,逗号分隔
	 */
	public static final String QUERY_PARAM_KEYS = "query_param_keys";
	/**
	 * 查询参数的值列表,逗号分隔,与QUERY_PARAM_KEYS一一对应
	 */
	public static final String QUERY_PARAM_VALUES = "query_param_values";
	/**
	 * 直接给出的查询条件(sql where部分)
	 */
	public static final String NORMAL_QUERY_CONDITiON = "normal_query_condition";
	/**
	 * 查询模板生成的查询条件
	 */
	public static final String QUERY_TEMPLATE_CONDITION = "query_template_condition";
	/**
	 * 查询模板的目标页面id
	 */
	public static final String QUERY_TEMPLATE_TARGET_PAGEID = "query_template_target_pageid";
	/**
	 * 标志查询来自查询模板
	 */
	public static final String FROM_QUERY_TEMPLATE = "from_query_template";
	/**
	 * 审批单据的id
	 */
	public static final String APPROVE_BILLID = "approve_billid";
	/**
	 * 字段属性:最大长度
	 */
	public static final String MAX_LENGTH = "maxLength";
	/**
	 * 字段属性:最大值
	 */
	public static final String MAX_VALUE = "maxValue";
	/**
	 * 字段属性:最小值
	 */
	public static final String MIN_VALUE = "minValue";
}
