/*
 * Hands out caches per name and per user data source, created lazily through CacheManager and kept
 * in a static map for reuse.
 */
package nc.lfw.core;

import java.util.HashMap;
import java.util.Map;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;
import nc.vo.cache.CacheManager;
import nc.vo.cache.ICache;
import nc.vo.cache.config.CacheConfig;

public class LfwCacheManager {
	
	private static Map<String, ICache> softMap = new HashMap<String, ICache>();
	private static LfwLogger logger = LoggerManager.getLogger(LfwCacheManager.class);
	
	
	public static ICache getSoftCache(String name){
		
		String datasource = InvocationInfoProxy.getInstance().getUserDataSource();
		
		// The data source suffix keeps caches apart, e.g. name "menu" with source "ds1" gives key
		// "menuds1".
		String key = name + datasource;
		
		ICache cache = softMap.get(key);
		if(cache == null){
			logger.debug("获取数据源"+datasource+"的缓存:"+name);
			CacheConfig config = new CacheConfig(name+datasource, false, 0L, 10000, 3, 2);
			cache = CacheManager.getInstance().getCache(config);
			softMap.put(key, cache);
		}
		return cache;
	}

}
