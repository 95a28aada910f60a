/*
 * Page model for the shared query page. It takes its page meta from the public pool under
 * "query.pagemeta" and fills the query datasets through a query template dataset handler created
 * in the constructor. initDatasets has the handler load the query, condition, condition tree and
 * saved condition datasets, then registers the combo data and reference nodes it produced. It also
 * adds the favourites service and stores the handler's template id in the client session.
 */
package nc.lfw.querytemplate.model;

import java.util.List;

import nc.lfw.billtemplate.service.LfwQueryTemplateServiceViaJsonImpl;
import nc.lfw.core.comp.combodata.ComboData;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.model.FromPublicPageModel;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.manager.PageMetaManager;
import nc.lfw.core.refnode.RefNode;
import nc.lfw.data.Dataset;
import nc.lfw.querytemplate.util.IQueryTemplateDsHandler;
import nc.lfw.querytemplate.util.QueryTemplateDsHandler;

public class QueryTemplatePageModel extends FromPublicPageModel {

	private IQueryTemplateDsHandler dsHandler;

	public QueryTemplatePageModel(){
		this.dsHandler = getQueryTemplateDsHandler();
	}

	/**
	 * Overridable factory called from the constructor, so a subclass override runs before that
	 * subclass's own fields are initialised. The default handler enables multiple selection.
	 */
	protected IQueryTemplateDsHandler getQueryTemplateDsHandler(){
		QueryTemplateDsHandler dsHandler = new QueryTemplateDsHandler();
		dsHandler.setMultisel(true);
		return dsHandler;
	}

	@Override
	public PageMeta createPageMeta() {
		PageMeta pageMeta = PageMetaManager.getInstance().getPageMetaFromPool("query.pagemeta");
		if(pageMeta == null)
			throw new LfwRuntimeException("can not find pageMeta from public pool:" + getPageModelId());
		return pageMeta;
	}

	@Override
	protected void initDatasets() {
		Dataset queryDs = this.getDatasetById("queryDataset");
		// initialize runs on the query dataset before loadDataset. The combo data and ref nodes
		// are read from the handler only after loading.
		dsHandler.initialize(queryDs);
		dsHandler.loadDataset(queryDs, this.getDatasetById("queryConditionDataset"), this.getDatasetById("queryConditionTreeDataset"), this.getDatasetById("savedQueryCondition"));
		ComboData[] combs = dsHandler.getComboData();
		if(combs != null){
			for(ComboData comb : combs){
				this.registerComboData(comb);
			}
		}
		List<RefNode> refNodeList = dsHandler.getRefNodeList();
		if(refNodeList != null){
			for(RefNode refNode : refNodeList){
				this.registerRefNode(refNode);
			}
		}
		this.getPageMeta().getServiceMap().put("favorite_service", new LfwQueryTemplateServiceViaJsonImpl());
		getClientSession().setAttribute("templateid", dsHandler.getTemplateId());
	}

}
