/*
 * Passes reference node lookups by full path straight to the module object pool, which is found
 * lazily through the service locator. Unlike the dataset and page managers, it neither caches nor
 * clones what it returns.
 */
package nc.lfw.core.page.manager;

import nc.bs.framework.common.NCLocator;
import nc.lfw.core.refnode.RefNodeConf;
import nc.lfw.data.itf.IModuleObjectPool;

/**
 * 直接从ModuleObjectPool中获取，这里没有缓存池，不需要更新
 */
public class RefNodeManager {
	private IModuleObjectPool objectPool;
	private static RefNodeManager instance = new RefNodeManager();
	private RefNodeManager(){
		//nothing to do
	}
	public static RefNodeManager getInstance(){
		return instance;
	}
	/**
	 * 根据全路径，得到相应的参照节点
	 * @param fullPath
	 * @return
	 */
	public RefNodeConf getRefNodeById(String fullPath){
		// The pool result is returned as is, with no clone.
		return getModuleObjectPool().getRefNode(fullPath);
	}
	private IModuleObjectPool getModuleObjectPool(){
		if(objectPool==null)
			objectPool = (IModuleObjectPool)NCLocator.getInstance().lookup(IModuleObjectPool.class.getName());
		return objectPool;
	}
}
