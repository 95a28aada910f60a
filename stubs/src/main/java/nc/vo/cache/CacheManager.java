/* Stand-in for the ERP platform: makes and keeps the named caches. */
package nc.vo.cache;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.vo.cache.config.CacheConfig;

public class CacheManager {

	private static final CacheManager instance = new CacheManager();

	private Map<String, ICache> caches = new HashMap<String, ICache>();

	public static CacheManager getInstance() {
		return instance;
	}

	public synchronized ICache getCache(CacheConfig config) {
		ICache cache = caches.get(config.getName());
		if (cache == null) {
			cache = new SoftCache(config);
			caches.put(config.getName(), cache);
		}
		return cache;
	}

	/** Values held by soft references, so the collector may drop them when memory runs short. */
	private static class SoftCache implements ICache {

		private static class Item {
			SoftReference<Object> value;
			long stored = System.currentTimeMillis();
		}

		private final CacheConfig config;

		private final LinkedHashMap<Object, Item> map;

		SoftCache(final CacheConfig config) {
			this.config = config;
			this.map = new LinkedHashMap<Object, Item>(16, 0.75f, true) {
				private static final long serialVersionUID = 1L;

				protected boolean removeEldestEntry(Map.Entry<Object, Item> eldest) {
					return config.getMaxSize() > 0 && size() > config.getMaxSize();
				}
			};
		}

		public synchronized Object get(Object key) {
			Item e = map.get(key);
			if (e == null)
				return null;
			Object v = e.value.get();
			if (v == null || (config.getTimeToLive() > 0 && System.currentTimeMillis() - e.stored > config.getTimeToLive())) {
				map.remove(key);
				return null;
			}
			return v;
		}

		public synchronized void put(Object key, Object value) {
			if (value == null) {
				map.remove(key);
				return;
			}
			Item e = new Item();
			e.value = new SoftReference<Object>(value);
			map.put(key, e);
		}

		public synchronized Object remove(Object key) {
			Item e = map.remove(key);
			return e == null ? null : e.value.get();
		}

		public synchronized void clear() {
			map.clear();
		}
	}
}
