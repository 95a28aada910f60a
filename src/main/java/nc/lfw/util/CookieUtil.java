/*
 * Returns the value of the first cookie whose name equals name, or null when the array or name is
 * null or no cookie matches.
 */
package nc.lfw.util;

import javax.servlet.http.Cookie;

/**
 * Cookie工具
 */
public class CookieUtil {

	/**
	 * 取名为name的cookie的值,没有时返回null
	 */
	public static String get(Cookie[] cookies, String name) {
		if (cookies == null || name == null)
			return null;
		for (int i = 0; i < cookies.length; i++) {
			if (name.equals(cookies[i].getName()))
				return cookies[i].getValue();
		}
		return null;
	}
}
