/* Stand-in for the ERP platform: the service locator. */
package nc.bs.framework.common;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import nc.bs.framework.exception.ComponentException;

/**
 * Services are registered in every class-path resource nclocator.properties (the platform's own in
 * nc-platform-locator.properties, which would else share the framework's file name in one classes folder) as
 * name (usually the interface's class name) = implementation class; each is made once, with its
 * public no-argument constructor.
 */
public class NCLocator {

	private static final NCLocator instance = new NCLocator();

	private Properties registry = null;

	private Map<String, Object> services = new HashMap<String, Object>();

	public static NCLocator getInstance() {
		return instance;
	}

	public Object lookup(Class<?> c) {
		return lookup(c.getName());
	}

	public synchronized Object lookup(String name) {
		Object service = services.get(name);
		if (service == null) {
			String impl = getRegistry().getProperty(name);
			if (impl == null)
				throw new ComponentException("no service registered for " + name);
			try {
				service = Class.forName(impl.trim(), true, classLoader()).newInstance();
			} catch (Exception e) {
				throw new ComponentException("cannot create service " + name + " (" + impl + ")", e);
			}
			services.put(name, service);
		}
		return service;
	}

	private Properties getRegistry() {
		if (registry == null) {
			Properties p = new Properties();
			try {
				for (String res : new String[] { "nc-platform-locator.properties", "nclocator.properties" }) {
					Enumeration<URL> urls = classLoader().getResources(res);
					while (urls.hasMoreElements()) {
						InputStream in = urls.nextElement().openStream();
						try {
							p.load(in);
						} finally {
							in.close();
						}
					}
				}
			} catch (IOException e) {
				throw new ComponentException("cannot read nclocator.properties", e);
			}
			registry = p;
		}
		return registry;
	}

	private static ClassLoader classLoader() {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		return cl != null ? cl : NCLocator.class.getClassLoader();
	}
}
