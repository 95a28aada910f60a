/*
 * Loads a trimmed class name, first through the thread context class loader and then through this
 * class's own loader via Class.forName. newInstance creates an object with the no-argument
 * constructor. Each failure is wrapped in LfwRuntimeException.
 */
package nc.lfw.util;

import nc.lfw.core.exception.LfwRuntimeException;

/**
 * 按类名加载类及创建实例,先用线程上下文类加载器
 */
public class LfwClassUtil {

	public static Class forName(String className) {
		if (className == null)
			throw new LfwRuntimeException("class name is null");
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		try {
			// A null context loader, or a miss there, falls through to the second attempt. This
			// first attempt also initialises the class.
			if (loader != null)
				return Class.forName(className.trim(), true, loader);
		} catch (ClassNotFoundException e) {
			// 再用本类的加载器尝试
		}
		try {
			return Class.forName(className.trim());
		} catch (ClassNotFoundException e) {
			throw new LfwRuntimeException("class not found:" + className, e);
		}
	}

	public static Object newInstance(String className) {
		Class c = forName(className);
		try {
			return c.newInstance();
		} catch (InstantiationException e) {
			throw new LfwRuntimeException("can not create instance of class:" + className, e);
		} catch (IllegalAccessException e) {
			throw new LfwRuntimeException("can not create instance of class:" + className, e);
		}
	}
}
