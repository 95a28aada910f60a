/*
 * Static helpers for preloading: getPreloadSign gives the request parameter text, and isPreload
 * checks whether the current request carries it.
 */
package nc.lfw.billtemplate.util;

import nc.lfw.core.LfwRuntimeEnvironment;

/**
 * 使用BillTemplate后，需要做预加载时，可以使用本类的static方法。
 */
public class BillTemplatePreloadUtil {
	/**
	 * 根据请求参数中是否带有预加载标志，判断当前请求是否为预加载。
	 */
	public static boolean isPreload(){
		return LfwRuntimeEnvironment.getWebContext().getParameter("_preload_sign")!=null;
	}
	
	/**
	 * 返回预加载标志参数，见 {@link #isPreload()}
	 */
	public static String getPreloadSign(){
		return "_preload_sign=1";
	}
}
