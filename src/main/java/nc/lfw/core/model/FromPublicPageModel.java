/*
 * Page model that reads its PageMeta from the PageMetaManager pool by model id, failing with a
 * localized error when nothing is found.
 */
package nc.lfw.core.model;

import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.manager.PageMetaManager;
import nc.vo.ml.NCLangRes4VoTransl;

/**
 * <b> 从公有域获取页面定义的PageModel </b>
 * <p>
 * 从公有域页面池中按页面模型ID获取PageMeta，获取不到时抛出异常。
 * </p>
 */
public class FromPublicPageModel extends ConfigurationPageModel {

	@Override
	public PageMeta createPageMeta() {
		PageMeta pageMeta = PageMetaManager.getInstance().getPageMetaFromPool(getPageModelId());
		// Here a missing pool entry is an error, while the parent returns whatever the manager
		// gives.
		if(pageMeta == null)
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "FromPublicPageModel-000000", null, new String[]{getPageModelId()}));
		return pageMeta;
	}

}
