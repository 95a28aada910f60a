/*
 * Implements the query template service interface with a public no-argument constructor and holds
 * no state of its own.
 */
package nc.lfw.billtemplate.service;

/**
 * 查询模板页面的常用条件服务，注册在页面的服务表中（"favorite_service"）
 */
public class LfwQueryTemplateServiceViaJsonImpl implements ILfwQueryTemplateServiceViaJson {

	private static final long serialVersionUID = 1L;

	public LfwQueryTemplateServiceViaJsonImpl() {
	}
}
