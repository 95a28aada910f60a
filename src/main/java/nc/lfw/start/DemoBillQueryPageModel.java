/*
 * Query page model that builds its condition dataset through QueryTemplateDsHandlerForMD for
 * entity lfwdemo.DemoBillHead, passing true as the handler's second argument.
 */
package nc.lfw.start;

import nc.lfw.querytemplate.model.QueryTemplatePageModel;
import nc.lfw.querytemplate.util.IQueryTemplateDsHandler;
import nc.lfw.querytemplate.util.QueryTemplateDsHandlerForMD;

/**
 * 演示单据的查询页面：条件由元数据实体lfwdemo.DemoBillHead及其查询模板生成
 */
public class DemoBillQueryPageModel extends QueryTemplatePageModel {

	@Override
	protected IQueryTemplateDsHandler getQueryTemplateDsHandler() {
		return new QueryTemplateDsHandlerForMD("lfwdemo.DemoBillHead", true);
	}
}
