/*
 * Produces the PageMeta for a bill template page. The controller class is taken from the request,
 * a BillOperaterEnvVO is built from request parameters and the runtime environment, and the bill
 * template service is queried with it. The result comes from a soft cache whose key is the
 * template pk, page id, controller class and language. It is regenerated when the template
 * timestamp has changed or the mode is not "production", merged with any configured PageMeta, and
 * stored. Callers get a clone, and the request-driven path then replaces system-variable default
 * values in the dataset fields.
 */
package nc.lfw.billtemplate.util;

import java.util.Iterator;
import java.util.Map;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.exception.ComponentException;
import nc.itf.uap.billtemplate.IBillTemplateQry;
import nc.itf.uif.pub.IUifService;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.controller.IListControllerBase;
import nc.lfw.billtemplate.controller.IManageControllerBase;
import nc.lfw.billtemplate.generator.LfwClientSysVariable;
import nc.lfw.core.LfwCacheManager;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.manager.PageMetaManager;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.FieldSet;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;
import nc.ui.trade.base.IChildMenuController;
import nc.vo.bd.def.DefVO;
import nc.vo.cache.ICache;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;
import nc.vo.pub.bill.BillOperaterEnvVO;
import nc.vo.pub.bill.BillTempletVO;

public class BillTemplatePageMetaUtil {
	private static LfwLogger logger = LoggerManager.getLogger(BillTemplatePageMetaUtil.class);
	
	/**
	 * Request entry point: the request parameters "ctrl", "nodekey" and "busitype" and the current
	 * page id, corp and user decide which template is used.
	 */
	public PageMeta getPageMeta(){
		WebContext ctx = LfwRuntimeEnvironment.getWebContext();
		ILfwBillControllerBase ctrl = generateController(ctx);
		String nodeKey = ctx.getParameter("nodekey");
		/*未传入nodekey时，取子菜单控制器中第一个节点的id作为nodekey*/
		if(nodeKey == null){
			// Without a nodekey, the id field of the first row in the child-menu data becomes the
			// nodekey; if there is no menu controller or no rows, it stays null.
			IChildMenuController menuCtrl = ctrl.getChildMenuController();
			if(menuCtrl!=null){
				SuperVO[] vos = menuCtrl.getMenuData();
				if(vos != null && vos.length>0){
					nodeKey = (String)vos[0].getAttributeValue(menuCtrl.getIDFieldName());
				}
			}
		}
		
		String busiType = ctx.getParameter("busitype");

		BillOperaterEnvVO envvo = new BillOperaterEnvVO();
		
		envvo.setCorp(LfwRuntimeEnvironment.getPkCorp());
		
		/**
		 * billtype即是pageId
		 */
		String pageId = LfwRuntimeEnvironment.getWebContext().getPageId();
		// The page id is passed to the template query as the bill type.
		envvo.setBilltype(pageId);
		
		envvo.setBusitype(busiType);
		envvo.setNodekey(nodeKey);
		envvo.setOperator(LfwRuntimeEnvironment.getPkUser());
		envvo.setOrgtype(null);
		envvo.setBilltemplateid(null);
		
		PageMeta pm = getPageMeta(ctrl, envvo, pageId);
		// System variables are resolved on the returned clone, so values that depend on the
		// current user or request are not written into the cached PageMeta.
		processSystemVariable(pm);
		return pm;
	}


	
	/**
	 * Throws LfwRuntimeException when no template is found or the template query fails with a
	 * BusinessException.
	 */
	public PageMeta getPageMeta(ILfwBillControllerBase ctrl, BillOperaterEnvVO envvo, String pageId) {
		try {
			IBillTemplateQry billTemplateQry = (IBillTemplateQry) NCLocator.getInstance().lookup(IBillTemplateQry.class.getName());
			BillTempletVO templateVOList = billTemplateQry.findBillTempletData(envvo);
			
			if (templateVOList == null)
				throw new LfwRuntimeException("no template was found");
			String cacheKey = generateCacheKey(templateVOList.getPKBillTemplet(), pageId, ctrl.getClass().getName());
			PageMeta pageMeta = (PageMeta) getCache().get(cacheKey);
			// A cached PageMeta is reused only when its timestamp equals the template head
			// timestamp.
			boolean needGen = true;
			if (pageMeta != null) {
				String ts = templateVOList.getHeadVO().getTs().toString();
				needGen = false;
				if (!pageMeta.getTs().equals(ts)) {
					needGen = true;
				}
			}
			
			// In any mode other than "production" the PageMeta is rebuilt on every call.
			if(!LfwRuntimeEnvironment.getMode().equals("production")){
				needGen = true;
			}
			
			if (needGen) {
				pageMeta = generatePageMeta(ctrl, templateVOList, pageId);
				// A PageMeta configured for the same page id, if one exists, is merged into the
				// generated one before caching.
				PageMeta configPageMeta = PageMetaManager.getInstance().getPageMeta(pageId, true);
				if(configPageMeta !=null){
					LfwPMMergeUtil.mergePageMeta(pageMeta, configPageMeta);
				}
				getCache().put(cacheKey, pageMeta);
			}
			// The caller gets pageMeta.clone() instead of the cached instance.
			PageMeta pm = (PageMeta) pageMeta.clone();
			return pm;
		} catch (BusinessException e) {
			logger.error(e);
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw",
					"BillTemplatePageMetaInitUtil-000000", null,new String[]{e.getMessage()}));
		}

	}

	public String generateCacheKey(String pkTemplate, String pageId, String ctrlClass) {
		// There are no separators: pk "T1", page "P", controller "a.B" and language "en" give
		// "bt_T1Pa.Ben".
		return new StringBuilder("bt_").append(pkTemplate).append(pageId).append(ctrlClass).append(LfwRuntimeEnvironment.getLangCode()).toString();
	}
	
	/**
	 * Loads and caches the PageMeta for an explicit template id; the environment VO carries only
	 * that id, and the result is discarded.
	 */
	public void preloadPageMeta(String templateId, String pageId, ILfwBillControllerBase ctrl){
		BillOperaterEnvVO envvo = new BillOperaterEnvVO();
		envvo.setBilltemplateid(templateId);
		getPageMeta(ctrl, envvo, pageId);
		logger.debug("为PageId:"+pageId+",templateid:"+templateId+"预加载完成");
	}


	/**
	 * Replaces any field default value that LfwClientSysVariable recognises as a system variable
	 * with its resolved value.
	 */
	private void processSystemVariable(PageMeta pm) {
		LfwClientSysVariable instance = new LfwClientSysVariable();
		
		Iterator<Dataset> it = pm.getViewModel().getDatasetMap().values().iterator();
		
		while(it.hasNext()){
			Dataset ds = it.next();
			FieldSet fieldSet = ds.getFieldSet();
			int count = fieldSet.getFieldCount();
			for(int i=0;i<count;i++){
				Field f = fieldSet.getField(i);
				
				
				String defaultValue = (String) f.getDefaultValue();
				if(defaultValue != null && instance.isSystemVariable(defaultValue)){
		
					if(f.getProperty("sourceRefField") != null){//说明是参照的id列
						// A field with sourceRefField is treated as a ref id column, and its
						// display field is taken to be the one just before it in the field set.
						Field extField = fieldSet.getField(i-1);
						//获取name字段的返回类型
						boolean returnCode = extField.getPropertyValueByName("REF_RETURN_CODE").equals("1");
						f.setDefaultValue(instance.getValue(defaultValue));
						
						extField.setDefaultValue(instance.getVariable(defaultValue, returnCode));
					}else{
						Object value = instance.getValue(defaultValue);
						f.setDefaultValue(value);
					}
					
				}
			}
		}
	}

	/**
	 * Maps the controller kind to the generator's type: manage gives 0, list gives 2, anything
	 * else gives 1; manage is tested first.
	 */
	private PageMeta generatePageMeta(ILfwBillControllerBase ctrl, BillTempletVO templateVOList, String pageId) {
		int type;
		if (ctrl instanceof IManageControllerBase) {
			type = 0;
		} else if (ctrl instanceof IListControllerBase) {
			type = 2;
		} else
			type = 1;
		// Custom-item definitions come from the overridable processDefVOs, which returns null by
		// default.
		Map<String, Map<String, DefVO>> defitemsMap = processDefVOs(ctrl);
		PageMeta pageMeta = new BillTemplatePageMetaGenerator().generatorPageMeta(ctrl, templateVOList, type, pageId, defitemsMap);
		return pageMeta;
	}

	/**
	 * 默认不提供自定义项，子类可覆盖。
	 */
	protected Map<String, Map<String, DefVO>> processDefVOs(ILfwBillControllerBase ctrl) {
		return null;
	}

	/**
	 * The "ctrl" request parameter names the class to load; it is instantiated through its no-arg
	 * constructor only if it implements ILfwBillControllerBase, and otherwise an exception is
	 * thrown.
	 */
	private ILfwBillControllerBase generateController(WebContext ctx) {
		String ctrlClazz = ctx.getRequest().getParameter("ctrl");
		try {
			Class c = Class.forName(ctrlClazz);
			// 只实例化单据控制器类
			if (!ILfwBillControllerBase.class.isAssignableFrom(c)) {
				throw new LfwRuntimeException("invalid controller class: " + ctrlClazz);
			}
			ILfwBillControllerBase ctrl = (ILfwBillControllerBase) c.newInstance();
			return ctrl;
		} catch (ClassNotFoundException e) {
			logger.error(e);
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw",
					"BillTemplatePageMetaInitUtil-000001", null, new String[]{e.getMessage()}));
		} catch (InstantiationException e) {
			logger.error(e);
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw",
					"BillTemplatePageMetaInitUtil-000001", null, new String[]{e.getMessage()}));
		} catch (IllegalAccessException e) {
			logger.error(e);
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw",
					"BillTemplatePageMetaInitUtil-000001", null, new String[]{e.getMessage()}));
		}
	}

	/**
	 * PageMetas are cached in the soft cache named "lfw".
	 */
	private ICache getCache() {
		return LfwCacheManager.getSoftCache("lfw");
	}

	protected IUifService getIUifService() throws ComponentException {
		return (IUifService) NCLocator.getInstance().lookup(IUifService.class.getName());
	}

}
