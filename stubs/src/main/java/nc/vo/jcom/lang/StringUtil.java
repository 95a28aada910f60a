/* Stand-in for the ERP platform: string helpers. */
package nc.vo.jcom.lang;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEmptyWithTrim(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** The parts of s between the separators (the separator is plain text, not a pattern); empty parts are dropped. */
	public static String[] split(String s, String separator) {
		if (s == null)
			return null;
		List<String> parts = new ArrayList<String>();
		int from = 0;
		while (from <= s.length()) {
			int at = s.indexOf(separator, from);
			if (at < 0)
				at = s.length();
			if (at > from)
				parts.add(s.substring(from, at));
			from = at + separator.length();
		}
		return parts.toArray(new String[parts.size()]);
	}

	/** Each string wrapped in wrap, joined by separator. */
	public static String getUnionStr(String[] strs, String separator, String wrap) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; strs != null && i < strs.length; i++) {
			if (i > 0)
				buf.append(separator);
			buf.append(wrap).append(strs[i]).append(wrap);
		}
		return buf.toString();
	}
}
