/*
 * Builds the page model for a reference dialog from the reference model looked up by the code in
 * the request parameter "userObj", and keeps it in the "lfw" soft cache. createPageMeta first
 * copies request parameters into the client session. In production mode it then returns a clone of
 * the cached page stored under "$pagemeta_" + refCode + pageMetaId. Otherwise, or when nothing is
 * cached, the private createPageMeta adds the generated datasets, then the generated components
 * plus fixed OK, cancel and refresh buttons and a locate text box, and for reference type 2
 * rewires the tree dataset. Callers get pm.clone(), never the cached object itself.
 */
package nc.lfw.reference.util;

import java.util.HashMap;
import java.util.Map;

import nc.bs.logging.Logger;
import nc.lfw.core.LfwCacheManager;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.comp.ButtonComp;
import nc.lfw.core.comp.TreeLevel;
import nc.lfw.core.comp.TreeViewComp;
import nc.lfw.core.comp.WebComponent;
import nc.lfw.core.comp.text.TextComp;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.ViewComponents;
import nc.lfw.core.page.ViewModel;
import nc.lfw.core.page.manager.CommandManager;
import nc.lfw.data.Dataset;
import nc.lfw.data.DatasetRelation;
import nc.lfw.data.DatasetRelations;
import nc.lfw.reference.IRefPageMetaProvider;
import nc.lfw.reference.model.ReferencePageModel;
import nc.lfw.reference.processor.BillTemplateReferenceProcessor;
import nc.lfw.util.StringUtil;
import nc.ui.bd.ref.AbstractRefModel;
import nc.vo.cache.ICache;
import nc.vo.ml.NCLangRes4VoTransl;

public class RefPageMetaBillTemplateProvider implements IRefPageMetaProvider {
    /**
     * Supplies the page model id, web context parameters, client session and reference type; it is
     * set once in the constructor.
     */
    private ReferencePageModel model = null;
    /**
     * Command id bound to the refresh button; subclasses may change it before createRefreshButton
     * runs.
     */
    protected String refreshCmdId = "refreshCommand";


    public RefPageMetaBillTemplateProvider(ReferencePageModel model) {
        this.model = model;
    }

    @Override
    public PageMeta createPageMeta() {
        // 依据元数据ID以及参照代码信息获取当前缓存的元数据信息
		String pageMetaId = this.model.getPageModelId();
		// 因为一个页面模型上可以挂着很多不同的参照，为了支持每个参照的个人化设置，就要克隆出独立的元数据给框架使用
		ICache cache = LfwCacheManager.getSoftCache("lfw");
		// The decoded reference code is part of the cache key, so each reference hung on the same
		// page model gets its own cached page.
		String refCode = this.model.getWebContext().getParameter("userObj");
		refCode = StringUtil.convertToCorrectEncoding(refCode);	
		// These session attributes are written before the cache lookup, so even a cached page is
		// served with this request's values in the session.
		this.model.getClientSession().setAttribute("refCode", refCode, true);
		//将不通页面需要传入的参照特殊值放入session中
		this.model.getClientSession().setAttribute("otherPageUniqueId", this.model.getWebContext().getOtherPageUniqueId(), true);
		this.model.getClientSession().setAttribute("nodeId", this.model.getWebContext().getParameter("nodeId"), true);
		this.model.getClientSession().setAttribute("readFields", this.model.getWebContext().getParameter("readFields"), true);
		this.model.getClientSession().setAttribute("writeFields", this.model.getWebContext().getParameter("writeFields"), true);
		String filterSql = this.model.getWebContext().getParameter("filterSql");
		this.model.getClientSession().setAttribute("filterSql", filterSql, true);
		String usePower =  this.model.getWebContext().getParameter("usePower");
        // usePower is stored only when it equals "false" exactly; any other value, or none, leaves
        // the existing session value as it was.
        if (usePower != null && usePower.equals("false")) {
            this.model.getClientSession().setAttribute("usePower", "false", true);
        }
		PageMeta pm = null;
		// Outside "production" mode the cache is never read, so the page is rebuilt on every
		// request.
		if (LfwRuntimeEnvironment.getMode().equals("production")) {
			//如果不是开发环境，应从缓存中先试图取得对应的pagemeta
			pm = (PageMeta) cache.get("$pagemeta_" + refCode + pageMetaId);
			if (pm != null) {
				Logger.info("从缓存中获取到pagemeta:" + pageMetaId);
				return (PageMeta) pm.clone();
			}
		}
		//生成默认的就是序列化需要的pagemeta
		pm = this.createPageMeta(pageMetaId, refCode);
		// put overwrites any earlier entry under the same key, so in non-production mode each
		// rebuild refreshes the cached page.
		cache.put("$pagemeta_" + refCode + pageMetaId, pm);
		return (PageMeta) pm.clone();
    }


	
	/**
	 * 依据元数据ID以及参照编码生成参照页面模型<br>
	 * 这里固定生成一个主表数据集（树形参照另含一个树形数据集）。<br>
	 * @param pageMetaId 
	 * @param refCode 
	 * @return PageMeta pageMeta 生成的页面模型	 
	 */
	private PageMeta createPageMeta(String pageMetaId, String refCode){
		// Every generated dataset and component is built from this id, and modifyView looks the
		// master dataset up by it again.
		String dsId = "masterDs";
		PageMeta meta = new PageMeta();
		meta.setViewModel(new ViewModel());
		meta.setViewComponents(new ViewComponents());
		meta.setProcessor(BillTemplateReferenceProcessor.class.getName());
		
		// A single generator wraps the reference model and is shared by all three build steps, so
		// they see the same datasets and components.
		AbstractRefModel refModel = LfwRefUtil.getRefModel(refCode);
		LfwRefGenUtil util = new LfwRefGenUtil(refModel);
		//创建ViewModel
		this.createViewModel4PageMeta(meta, dsId, util, refCode, refModel);
		//将每个数据集所对应的界面组件创建
		this.createViewComponents4PageMeta(meta, dsId, refCode, util, refModel);
		// This must run last: it searches the datasets and the "reftree" component that the two
		// previous steps added.
		this.modifyView(meta, util, dsId);
		return meta;
	}


	/**
	 * 按需改变界面上的组件和view-datasetRel。
	 * 
	 * @param meta
	 * @param util
	 * @param dsId
	 */
	private void modifyView(PageMeta meta, LfwRefGenUtil util, String dsId) {
		Dataset[] dss = util.getDataset(dsId);
        // Requires the view model to hold a dataset whose id ends with "_tree" and a "reftree"
        // tree component. Only the first matching dataset is used.
        if (this.model.getReferenceType() == 2){
        	//树形参照增加树形数据集和关系数据集
        	
        	dss = meta.getViewModel().getDatasets();
        	Dataset treeDs = null;
        	for(Dataset ds:dss){
        		if(ds.getId().endsWith("_tree")){
        			treeDs = ds;
        			break;
        		}
        	}
        	// The new id must match the dataset name given to the tree's top level below;
        	// otherwise the tree would bind to a dataset that does not exist.
        	treeDs.setId("masterDs_tree");
        	TreeViewComp tree =(TreeViewComp) meta.getViewComponents().getComponentById("reftree");
        	TreeLevel tl = tree.getTopLevel();
    		tl.setDataset("masterDs_tree");
    		
        	DatasetRelation relation = util.getDsRelation(treeDs,meta.getViewModel().getDataset(dsId));
        	DatasetRelations dsRelations = new DatasetRelations();
        	dsRelations.addDsRelation(relation);
        	// This replaces any existing relations with a new set that holds only the
        	// tree-to-master relation.
        	meta.getViewModel().setDsrelations(dsRelations);
        }
    }

	/**
	 * 依据ReferencePageModel类型生成VewModel页面模型：默认生成一个主表数据集的ViewModel
	 * @param meta 
	 * @param dsId 
	 * @param util 
	 * @param refCode 
	 * @param refModel 
	 *   
	 */
	public void createViewModel4PageMeta(PageMeta meta, String dsId,  LfwRefGenUtil util, String refCode, AbstractRefModel refModel){
		//创建dataset
		Dataset[] dss = util.getDataset(dsId);
		// Datasets are added in the order the generator returns them.
		for (int i = 0; i < dss.length; i++) {
			meta.getViewModel().addDataset(dss[i]);
		}
	}
	
	/**
	 * 根据ReferencePageModel类型创建ViewComponents模型 
	 * @param meta 
	 * @param dsId 
	 * @param refCode 
	 * @param util 
	 * @param refModel 
	 * 
	 */
	public void createViewComponents4PageMeta(PageMeta meta, String dsId, String refCode,LfwRefGenUtil util, AbstractRefModel refModel){
		// The generated components for the master dataset are added first, and the fixed buttons
		// follow.
		WebComponent[] comps = util.getComponent(dsId);
		for (WebComponent comp : comps) {
			meta.getViewComponents().addComponent(comp);
		}
		
		// The button command ids match the commands that are fetched from CommandManager and
		// registered on the view a few lines below.
		ButtonComp okBtn = createButtonComp("okbt", "60","left", NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractReferencePageModel-000000"), "common.reference.ReferenceOk", null, null);
		ButtonComp cancelbt = createButtonComp("cancelbt", "60","left", NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractReferencePageModel-000001"), "common.reference.ReferenceCancel", null, null);
		meta.getViewComponents().addComponent(okBtn);
		meta.getViewComponents().addComponent(cancelbt);
		meta.getViewComponents().addCommand(CommandManager.getInstance().getCommand("common.reference.ReferenceOk"));
		meta.getViewComponents().addCommand(CommandManager.getInstance().getCommand("common.reference.ReferenceCancel"));

		// Subclasses can override either hook, because both are protected.
		this.createRefreshButton(meta);
		this.createLocateComponent(meta);
		
	}
	
	/**
	 * 创建刷新按钮
	 * @param meta
	 */
	protected void createRefreshButton(PageMeta meta){
		// Unlike OK and cancel, this button is 50 wide, right aligned, has an icon and the
		// "refbtn" style, and is bound to refreshCmdId.
		ButtonComp refreshBtn = this.createButtonComp("refreshBtn","50","right", NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractReferencePageModel-000002"), refreshCmdId, "/lfw/frame/themes/webclassic/images/reference/refresh.gif", "refbtn");
		meta.getViewComponents().addComponent(refreshBtn);
	}
	/**
	 * 创建定位文本框
	 * @param meta
	 * @return 创建的文本组件
	 */
	protected TextComp createLocateComponent(PageMeta meta){
		Map<String, Object> map = new HashMap<String, Object>();
		// Each call installs a fresh empty map as the runtime user object.
		LfwRuntimeEnvironment.setUserObj(map);
		TextComp textComp = new TextComp(); 
		textComp.setId("referenceLocateTextComp");
		textComp.setEditorType("StringText");
		meta.getViewComponents().addComponent(textComp);
		return textComp;
	}
	
	/**
	 * 依据参数构造ButtonComp组件
	 * @param id 组件id
	 * @param width 宽度
	 * @param align 对齐
	 * @param text 名称
	 * @param command 绑定的事件
	 * @param refImg 图片路径
	 * @param className 样式类名
	 * @return ButtonComp
	 */
	protected ButtonComp createButtonComp(String id, String width, String align , String text, String command, String refImg, String className){
		ButtonComp btn = new ButtonComp(id);
		btn.setWidth(width);
		btn.setAlign(align);
		btn.setText(text);
		btn.setCommand(command);
		// A null or empty image or class name is skipped, so the button keeps its default.
		if(refImg != null && !refImg.equals("")){
			btn.setRefImg(refImg);
		}
		if(className != null && !className.equals("")){
			btn.setClassName(className);
		}
		return btn;
	}

}
