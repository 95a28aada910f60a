/*
 * Loads page metadata from XML files under the web root, caches it in a synchronized map keyed by
 * root path plus id, and hands out clones. A separate store in the HTTP session holds per-page
 * metadata under one attribute. getPageMeta picks the directory from the id, reads the file,
 * builds the meta through ConfigurationPageMetaInitUtil and caches it, reloading on every call
 * outside production mode. getPageMetaFromPool reads the module object pool instead and adjusts
 * view components and reference nodes on its clone. pubPageMetaToSession must run before
 * getPagemetaFromSession can find an entry.
 */
package nc.lfw.core.page.manager;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.lfw.core.ContextResourceUtil;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.util.ConfigurationPageMetaInitUtil;
import nc.lfw.data.itf.IModuleObjectPool;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;
import nc.vo.ml.NCLangRes4VoTransl;

public class PageMetaManager {
	private static final String PAGEMETA_ROOT_PATH = "/pagemeta/private/";
	private IModuleObjectPool objectPool;
	/**
	 * Keys carry the root-path prefix, so the same id under different roots is cached separately.
	 * A null value is stored when isNode lets a missing file through.
	 */
	private Map<String,PageMeta> pageMetaPool;
	private static PageMetaManager instance = new PageMetaManager();
	private LfwLogger logger = LoggerManager.getLogger(PageMetaManager.class);

	private PageMetaManager(){
		pageMetaPool = Collections.synchronizedMap(new HashMap<String, PageMeta>());
	}
	public static PageMetaManager getInstance(){
		return instance;
	}
	/**
	 * 可以根据metaId，得到相应的PageMeta对象，底层会做缓存的处理。如果id中存在.,则从私有目录/pagemeta/private/中获取。
	 * 否则，从/html/nodes/目录中获取。
	 * 如果pageMeta对象为null，则抛出 LfwRuntimeException
	 * @param metaId
	 * @return
	 */
	public PageMeta getPageMeta(String metaId){
		return getPageMeta(metaId,false);
	}
	/**
	 * 可以根据metaId，得到相应的PageMeta对象，底层会做缓存的处理。如果id中存在.,则从私有目录/pagemeta/private/中获取。
	 * 否则，从/html/nodes/目录中获取。
	 * 如果pageMeta对象为null，如果参数为false，则抛出 LfwRuntimeException；否则，pageMeta直接返回null
	 * @param metaId
	 * @param isNode 为true时找不到pageMeta返回null而不抛错
	 * @return
	 */
	public PageMeta getPageMeta(String metaId,boolean isNode){
		String cacheId = LfwRuntimeEnvironment.getRootPath()+metaId;
		PageMeta result = pageMetaPool.get(cacheId);
		logger.debug("getPageMeta result == null?"+(result==null)+",id is:"+cacheId);
		//非生产模式，去除缓存中的IPageMeta对象
		if(result==null||!LfwRuntimeEnvironment.getMode().equals("production")){
			result = null;
			boolean isPrivate = false;
			String name;
			String root;
			if(metaId.indexOf(".")!=-1){
				//说明是私有类型的文件，pagemeta.xml中的路径需要转换
				name = metaId.substring(0, metaId.lastIndexOf("."));
				root = PAGEMETA_ROOT_PATH;
				isPrivate=true;			
			}
			else{
				name = metaId;
				root = "/html/nodes/";
			}
			InputStream input = getPageMetaFileByMetaID(metaId,isPrivate);
			if(input!=null){
				// The directory is root plus name with dots turned into slashes. For example,
				// "a.b.c" gives name "a.b", directory "/pagemeta/private/a/b" and file a/b/c.xml,
				// while "order" gives "/html/nodes/order".
				result = ConfigurationPageMetaInitUtil.initPageMeta(input, root+name.replaceAll("\\.", "/"),true);
			}else{
				logger.debug("没有获取到输入流,pageId is:"+metaId);
			}
			// Only with isNode true can a missing meta reach the cache as null, because otherwise
			// the throw comes before put.
			if(result == null&&!isNode){
				throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","PageMetaManager-000000",null,new String[]{root,name}));
			}
			pageMetaPool.put(cacheId, result);
		}
		return (result==null?null:(PageMeta)result.clone());
	}
	public PageMeta getPageMetaFromPool(String metaId) {
		PageMeta result = getModuleObjectPool().getPageMeta(metaId);
		if(result!=null){
			PageMeta clone = (PageMeta) result.clone();
			//处理ViewComponent的id和htmlId的关联
			ConfigurationPageMetaInitUtil.adjustViewComponent(clone.getViewComponents());
			ConfigurationPageMetaInitUtil.adjustRefNode(clone.getViewModel());
			return clone;
		}
		return null;
	}
	/**
	 * The id is stored as given, without the root prefix that getPageMeta adds, so getPageMeta
	 * finds this entry only if the caller passed that prefixed key.
	 */
	public void addPageMeta(String id,PageMeta pageMeta){
		pageMetaPool.put(id, pageMeta);
	}
	/**
	 * 方法描述：从Session中获取PageMeta
	 * @param request
	 * @param metaId 单据模板id
	 * @return
	 */
	public PageMeta getPagemetaFromSession(HttpServletRequest request,String metaId){
        HttpSession session = request.getSession();
		Map<String,PageMeta> pageMetaMap = (Map<String, PageMeta>) session.getAttribute("PAGEMETA_MAP_KEY");
		if(pageMetaMap==null){
			Logger.error("===PageMetaManager类getPagemetaFromSession方法:获取pageMetaMap为空!sessionid="+request.getSession().getId());
			return null;
		}else{
			PageMeta pageMeta = pageMetaMap.get(metaId);
			if(pageMeta==null){
				Logger.error("===PageMetaManager类getPagemetaFromSession方法:从pageMetaMap中获取metaId="+metaId+"的pageMeta为null!sessionid="+request.getSession().getId());
			}
			return pageMeta==null?null:(PageMeta)pageMeta.clone();
		}
	}
	/**
	 * 方法描述：发布pageMeta到session级缓存里
	 * @param ctx
	 * @param pageUniqueId
	 * @param pageMeta
	 */
	public void pubPageMetaToSession(WebContext ctx,String pageUniqueId,PageMeta pageMeta){
		HttpSession session = ctx.getRequest().getSession();
		Map<String, PageMeta> pageMetaMap = (Map<String, PageMeta>) session.getAttribute("PAGEMETA_MAP_KEY");
		if(pageMetaMap==null){
			// The map is created on the first publish in a session. Later publishes reuse it and
			// replace any entry with the same id.
			pageMetaMap = new HashMap<String, PageMeta>();
			session.setAttribute("PAGEMETA_MAP_KEY", pageMetaMap);
		}
		// The instance itself is stored, not a clone.
		pageMetaMap.put(pageUniqueId, pageMeta);
	}
	
	
	/**
	 * isPrivate must agree with the dot test in getPageMeta. It selects between
	 * /html/nodes/<id>/pagemeta.xml and /pagemeta/private/<id with dots as slashes>.xml.
	 */
	private InputStream getPageMetaFileByMetaID(String metaID,boolean isPrivate){
		String filename;
		String path;
		//单据模板id有.,则是私有单据模板目录
		if(!isPrivate){
			filename = "pagemeta.xml";
			path = "/html/nodes/"+ metaID+"/";
		}else{
			filename = metaID.replaceAll("\\.", "/")+".xml";
			path = "/pagemeta/private/";
		}
		return ContextResourceUtil.getResourceAsStream(path+filename);
	}
	private IModuleObjectPool getModuleObjectPool(){
		if(objectPool==null)
			objectPool = (IModuleObjectPool)NCLocator.getInstance().lookup(IModuleObjectPool.class.getName());
		return objectPool;
	}
	public void removePageMetaFromSession(WebContext ctx, String pageUniqueId) {
		
		HttpSession session = ctx.getRequest().getSession();
		Map<String, PageMeta> pageMetaMap = (Map<String, PageMeta>) session.getAttribute("PAGEMETA_MAP_KEY");
		if(pageMetaMap==null){
			return;
		}
		pageMetaMap.remove(pageUniqueId);
		
	}
}
