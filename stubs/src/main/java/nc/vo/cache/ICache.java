/* Stand-in for the ERP platform: a named cache. */
package nc.vo.cache;

public interface ICache {

	Object get(Object key);

	void put(Object key, Object value);

	Object remove(Object key);

	void clear();
}
