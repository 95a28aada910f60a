/*
 * Page model whose PageMeta comes from PageMetaManager by page id, with a hook for subclasses to
 * adjust the loaded instance. During internalInitialize, createPageMeta loads the metadata and
 * initPageMetaStruct passes it to processPageMeta. initPageMetaData then also copies a delegator
 * request parameter into the client session.
 */
package nc.lfw.core.model;

import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.manager.PageMetaManager;

/**
 *  元数据模板PageModel基类，该页面可以被配置，其配置文件请通过PageMetaManager.getInstance().getPageMeta(pageId)获取。
 */
public class ConfigurationPageModel extends PageModel {

	@Override
	protected void initPageMetaData() {
		super.initPageMetaData();
		String delegator = getWebContext().getParameter(BillTemplateConst.DELEGATOR_CLAZZ);
		if(delegator != null){
			getClientSession().setAttribute(BillTemplateConst.DELEGATOR_CLAZZ, delegator, true);
		}
	}
	
	/**
	 * 获取页面配置信息。
	 * PageMeta对象为元数据对象，记载页面初始化信息及布局，具体可参照框架介绍文档或相关类说明。
	 * @see PageMeta
	 * @return
	 */
	@Override
	public PageMeta createPageMeta() {
		String pageId = getWebContext().getParameter("pageId");
		// A pageId request parameter overrides the model id; without it the model's own id is
		// used.
		if(pageId == null)
			pageId = getPageModelId();
		PageMeta meta = PageMetaManager.getInstance().getPageMeta(pageId);
		return meta;
	}

	/**
	 * 继承本方法可以在不影响后台其他类的基础上，
	 * 修改实例化后的PageMeta对象内容，用于定制功能处理。
	 * 开发者不要调用本方法。
	 * @param meta
	 */
	protected void processPageMeta(PageMeta meta){

	}

	@Override
	protected void initPageMetaStruct() {
		processPageMeta(getPageMeta());
	}
}
