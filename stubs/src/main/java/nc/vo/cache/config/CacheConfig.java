/* Stand-in for the ERP platform: how a cache is made. */
package nc.vo.cache.config;

import java.io.Serializable;

/**
 * name: caches of one name are one cache; timeToLive: milliseconds an entry lives, 0 for ever;
 * maxSize: entries kept, the least recently used go first. Sharing and the last two settings have no
 * meaning in one JVM and are ignored.
 */
public class CacheConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private long timeToLive;
	private int maxSize;

	public CacheConfig(String name, boolean shared, long timeToLive, int maxSize, int cacheType, int referenceType) {
		this.name = name;
		this.timeToLive = timeToLive;
		this.maxSize = maxSize;
	}

	public String getName() {
		return name;
	}

	public long getTimeToLive() {
		return timeToLive;
	}

	public int getMaxSize() {
		return maxSize;
	}
}
