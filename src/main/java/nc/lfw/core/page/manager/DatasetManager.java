/*
 * Looks up datasets in three places: the current page's view model, a page meta stored in the HTTP
 * session, or the module object pool. Each dataset found is returned as the result of its clone()
 * call, not as the stored instance. Null is returned whenever the page or dataset is absent.
 */
package nc.lfw.core.page.manager;

import javax.servlet.http.HttpServletRequest;

import nc.bs.framework.common.NCLocator;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.page.PageMeta;
import nc.lfw.data.Dataset;
import nc.lfw.data.itf.IModuleObjectPool;

/**
 * 从Module对象池中获取
 */
public class DatasetManager {
	private IModuleObjectPool objectPool;
	private DatasetManager(){
		//nothing to do
	}
	private static DatasetManager _instance = null;
	public static DatasetManager getInstance(){
		if(_instance==null)
			_instance = new DatasetManager();
		return _instance;
	}
	public Dataset getDataset(String dsId) {
		PageMeta meta = LfwRuntimeEnvironment.getWebContext().getPageMeta();
		Dataset ds = meta.getViewModel().getDataset(dsId);
		if(ds==null)
			return null;
		else{
			Dataset clone = (Dataset) ds.clone();
			return clone;
		}
	}
	public Dataset getDataset(String pageId,String dsId)
	{
		HttpServletRequest request=(HttpServletRequest) LfwRuntimeEnvironment.getWebContext().getRequest();
		// getPagemetaFromSession already returns a clone or null, and it logs an error when the
		// session map or its entry is missing.
		PageMeta meta=PageMetaManager.getInstance().getPagemetaFromSession(request, pageId);
		if(meta==null)
			return null;
		else{
			Dataset ds = meta.getViewModel().getDataset(dsId);
			return ds==null?null:(Dataset) ds.clone();
		}
	}
	public Dataset getDatasetFromPool(String dsAllId){
		Dataset ds = getModuleObjectPool().getDataset(dsAllId);
		if(ds==null)
			return null;
		else{
			Dataset clone = (Dataset) ds.clone();
			return clone;
		}
	}
	
	/**
	 * The pool is looked up through the service locator on first use and reused afterwards.
	 */
	private IModuleObjectPool getModuleObjectPool(){
		if(objectPool==null)
			objectPool = (IModuleObjectPool)NCLocator.getInstance().lookup(IModuleObjectPool.class.getName());
		return objectPool;
	}
}
