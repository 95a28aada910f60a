/*
 * Abstract base that builds a page's metadata and data for the current request. internalInitialize
 * records the page ids in the client session and obtains PageMeta from createPageMeta. It stores
 * the PageMeta on the WebContext and lets subclasses adjust its structure. It then publishes a
 * clone to the session and loads page data and datasets. Every register, lookup and map method
 * reads the PageMeta on the WebContext, so they work only after it is set.
 */
package nc.lfw.core.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nc.lfw.core.ClientSession;
import nc.lfw.core.IRequestProcessor;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.core.command.AbstractCommand;
import nc.lfw.core.comp.WebComponent;
import nc.lfw.core.comp.combodata.ComboData;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.manager.PageMetaManager;
import nc.lfw.core.refnode.RefNode;
import nc.lfw.core.refnode.RefNodeRelations;
import nc.lfw.core.util.CodeRuleDsUtil;
import nc.lfw.data.Dataset;
import nc.lfw.data.DatasetRelations;
import nc.lfw.data.pagedata.IPageDataHandler;
import nc.lfw.data.pagedata.PageData;
import nc.lfw.util.LfwClassUtil;
import nc.vo.ml.NCLangRes4VoTransl;

public abstract class PageModel {

	/**
	 * Cached model id, filled from the WebContext page id on first read unless set explicitly.
	 */
	private String pageModelId;

	/**
	 * Processor that loads datasets; created on the first getProcessor call.
	 */
	private IRequestProcessor processor = null;
	
	private ClientSession clientSession = null;
	
	public void destroy(){
		
	}

	/**
	 * 初始化函数，用于初始化页面相关内容，包括页面元数据、页面数据及数据集等
	 */
	public final void internalInitialize() {
		String pageUniqueId = getWebContext().getPageUniqueId();
		getClientSession().setAttribute("pageUniqueId", pageUniqueId, true);
		String pageId = getPageModelId();
		getClientSession().setAttribute("pageId", pageId, true);
		// Order matters: the PageMeta must be on the WebContext before initPageMetaStruct, because
		// getPageMeta and every lookup read it from there.
		PageMeta pageMeta = this.createPageMeta();
		getWebContext().setPageMeta(pageMeta);
		this.initPageMetaStruct();
		//公有域页面使用的是缓存中的PageMeta，经过上述处理，需要设置到本次session中
		PageMetaManager.getInstance().pubPageMetaToSession(getWebContext(), pageUniqueId,((PageMeta)pageMeta.clone()));
		// Data loading runs after the clone is handed to the session, so the datasets filled next
		// belong to the WebContext's PageMeta, not that clone.
		this.initPageMetaData();
	}
	
	/**
	 * Hook run after the PageMeta is on the WebContext and before it is cloned to the session;
	 * empty by default.
	 */
	protected void initPageMetaStruct() {
	}

	/**
	 * Page data loads first, then datasets; overrides should call super to keep both steps.
	 */
	protected void initPageMetaData() {
		initPageData();
		// 获取dataSet
		initDatasets();
	}

	/**
	 * 获取页面配置信息。
	 * PageMeta对象为元数据对象，记载页面初始化信息及布局，具体可参照框架介绍文档或相关类说明。
	 */
	protected abstract PageMeta createPageMeta();

	/**
	 * Gets the processor, lets it fill every dataset in the view model, then applies code-rule
	 * values using the datasets and components.
	 */
	protected void initDatasets() {
		processor = getProcessor();
		processor.loadDatasets(this.getDatasetMap());
		//对于带有自定义编码规则的数据集，相关值初始化
		CodeRuleDsUtil dsUtil = new CodeRuleDsUtil();
		dsUtil.processForPageMeta(getDatasetMap(), getComponentMap());
	}
	
	protected void initPageData(){
		//加载页面数据
		Iterator<PageData> it = getPageDataMap().values().iterator();
		WebContext ctx = getWebContext();
		while(it.hasNext()){
			PageData pd = it.next();
			// A PageData without a class name stops initialization with a localized error naming
			// its id.
			if(pd.getClassName() == null || pd.getClassName().equals("")){
				throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "PageModel-000000", null, new String[]{pd.getId()}));
			}
			IPageDataHandler handler = (IPageDataHandler)LfwClassUtil.newInstance(pd.getClassName());
			Map<String, Object> resultMap = handler.fetchData(ctx);
			//将获取到的页面数据放入WebContext
			if(resultMap != null){
				Iterator<Map.Entry<String, Object>> eit = resultMap.entrySet().iterator();
				while(eit.hasNext()){
					Map.Entry<String, Object> entry = eit.next();
					ctx.setAttribute(entry.getKey(), entry.getValue());
				}
			}
		}
	}

	public IRequestProcessor getProcessor() {
		// Falls back to the default dataset processor when the PageMeta names none or only
		// whitespace; the instance is then reused by later calls.
		if(processor == null){
			String processorClass = getPageMeta().getProcessor();
			if(processorClass == null || processorClass.trim().equals("")){
				processorClass = "nc.lfw.core.DefaultDatasetBasedProcessor";
			}
			processor = (IRequestProcessor)LfwClassUtil.newInstance(processorClass);
		}
		return processor;
	}
	
	public PageMeta getPageMeta(){
		return getWebContext().getPageMeta();
	}

	/**
	 * 获取页面模型ID，用作获取初始PageModel配置。
	 * 
	 * @return
	 */
	public String getPageModelId() {
		if (pageModelId == null)
			pageModelId = getWebContext().getPageId();
		return pageModelId;
	}

	public void setPageModelId(String pageModelId) {
		this.pageModelId = pageModelId;
	}

	/**
	 * Registration adds to the live PageMeta on the WebContext, not to the session clone.
	 */
	public void registerComponent(WebComponent comp) {
		PageMeta pageMeta = getPageMeta();
		pageMeta.getViewComponents().addComponent(comp);		
	}
	
	public void registerRefNode(RefNode refNode){
		PageMeta pageMeta = getPageMeta();
		pageMeta.getViewModel().addRefNode(refNode);
	}
	
	public void registerDataset(Dataset ds){
		PageMeta pageMeta = getPageMeta();
		pageMeta.getViewModel().addDataset(ds);		
	}

	public void registerComboData(ComboData comboData) {
		PageMeta pageMeta = getPageMeta();
		pageMeta.getViewModel().addComboData(comboData);		
	}
	
	public void registerPageData(PageData pd){
		PageMeta pageMeta = getPageMeta();
		pageMeta.getViewModel().addPageData(pd);		
	}

	public WebComponent getComponentById(String id){
		PageMeta pageMeta = getPageMeta();
		return pageMeta.getViewComponents().getComponentById(id);
	}
	
	public ComboData getComboDataById(String id){
		PageMeta pageMeta = getPageMeta();
		return pageMeta.getViewModel().getComboDataById(id);		
	}
	
	public AbstractCommand getCommandById(String id){
		PageMeta pageMeta = getPageMeta();
		return pageMeta.getViewComponents().getCommandById(id);
	}
	
	public RefNode getRefNodeById(String id){
		PageMeta pageMeta = getPageMeta();
		return pageMeta.getViewModel().getRefNodeById(id);
	}
	
	public Dataset getDatasetById(String id) {
		PageMeta pageMeta = getPageMeta();
		return pageMeta.getViewModel().getDataset(id);		
	}
	
	public PageData getPageDataById(String id){
		PageMeta pageMeta = getPageMeta();
		return pageMeta.getViewModel().getPageDataById(id);
	}

	public Map<String, WebComponent> getComponentMap(){
		PageMeta pageMeta = this.getPageMeta();
		return pageMeta.getViewComponents().getComponentsMap();
	}
	
	public Map<String, AbstractCommand> getCommandMap(){
		PageMeta pageMeta = this.getPageMeta();
		return pageMeta.getViewComponents().getCommandMap();
	}
	
	public Map<String, Dataset> getDatasetMap(){
		PageMeta pageMeta = this.getPageMeta();
		// Without a view model, this getter and the page data and relation getters return a new
		// empty object, so filling it does not change the page.
		if(pageMeta.getViewModel() != null)
			return pageMeta.getViewModel().getDatasetMap();
		return new HashMap<String, Dataset>();
	}
	
	public Map<String, PageData> getPageDataMap(){
		PageMeta pageMeta = this.getPageMeta();
		if(pageMeta.getViewModel() != null)
			return pageMeta.getViewModel().getPageDataMap();
		return new HashMap<String, PageData>();
	}
	
	public DatasetRelations getDsRelations() {
		PageMeta pageMeta = this.getPageMeta();
		if(pageMeta.getViewModel() != null)
			return pageMeta.getViewModel().getDsrelations();
		return new DatasetRelations();
	}
	
	public RefNodeRelations getRefNodeRelations(){
		PageMeta pageMeta = this.getPageMeta();
		if(pageMeta.getViewModel() != null)
			return pageMeta.getViewModel().getRefNodeRelations();
		return new RefNodeRelations();
	}
	
	public Map<String, ComboData> getComboDataMap(){
		PageMeta pageMeta = this.getPageMeta();
		return pageMeta.getViewModel().getComboDataMap();
	}
	
	public Map<String, RefNode> getRefNodeMap(){
		PageMeta pageMeta = this.getPageMeta();
		return pageMeta.getViewModel().getRefNodeMap();
	}
	public ClientSession getClientSession() {
		// The session object is created once per model and reused, so attributes set during
		// initialization stay on it.
		if(this.clientSession == null){
			this.clientSession = new ClientSession();
		}
		return clientSession;
	}

	public WebContext getWebContext() {
		return LfwRuntimeEnvironment.getWebContext();
	}
}
