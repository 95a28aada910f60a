/*
 * Resolves web-root resources through a ServletContext taken first from the runtime environment,
 * then from the current request. Each method adds a missing leading slash, so relative and
 * absolute paths name the same resource.
 */
package nc.lfw.core;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Set;

import javax.servlet.ServletContext;

import nc.lfw.core.exception.LfwRuntimeException;

/**
 * 通过ServletContext读取web根目录下的资源(页面元数据文件等),路径相对web根目录
 */
public class ContextResourceUtil {

	private static ServletContext getServletContext() {
		ServletContext ctx = LfwRuntimeEnvironment.getServletContext();
		if (ctx == null && LfwRuntimeEnvironment.getWebContext() != null)
			ctx = LfwRuntimeEnvironment.getWebContext().getRequest().getServletContext();
		// With no registered context and no bound request, this raises LfwRuntimeException instead
		// of returning null.
		if (ctx == null)
			throw new LfwRuntimeException("ServletContext is not set");
		return ctx;
	}

	private static String toRootPath(String path) {
		// Example: "pages/a.xml" becomes "/pages/a.xml", and "/pages/a.xml" is kept as is.
		return path.startsWith("/") ? path : "/" + path;
	}

	/**
	 * 取资源的输入流,资源不存在时返回null
	 */
	public static InputStream getResourceAsStream(String path) {
		return getServletContext().getResourceAsStream(toRootPath(path));
	}

	/**
	 * 列出目录下的资源路径(子目录以"/"结尾),目录不存在时返回null
	 */
	public static Set<String> getResourcePaths(String path) {
		return getServletContext().getResourcePaths(toRootPath(path));
	}

	public static boolean resourceExist(String path) {
		try {
			return getServletContext().getResource(toRootPath(path)) != null;
		} catch (MalformedURLException e) {
			return false;
		}
	}
}
