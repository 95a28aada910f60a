/*
 * String helpers that take null without failing. mergeScriptArray escapes its elements and then
 * joins them through getUnionStr. convertToCorrectEncoding re-decodes Latin-1 text as UTF-8.
 */
package nc.lfw.util;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * 去掉尾部空白
	 */
	public static String trimTrailing(String str) {
		if (str == null)
			return null;
		int end = str.length();
		// Scans back to the last non-whitespace char, so an all-whitespace string gives an empty
		// string.
		while (end > 0 && Character.isWhitespace(str.charAt(end - 1)))
			end--;
		return str.substring(0, end);
	}

	/**
	 * 用分隔符连接各元素,每个元素前后加上wrap。如({"a","b"}, ",", "'")得到'a','b'
	 */
	public static String getUnionStr(String[] strs, String separator, String wrap) {
		StringBuffer buf = new StringBuffer();
		// A null array gives an empty string, while a null element is appended as the text null.
		if (strs == null)
			return buf.toString();
		for (int i = 0; i < strs.length; i++) {
			if (i > 0)
				buf.append(separator);
			buf.append(wrap).append(strs[i]).append(wrap);
		}
		return buf.toString();
	}

	/**
	 * 合并为js数组的元素串,如{"a","b"}得到'a','b'
	 */
	public static String mergeScriptArray(String[] strs) {
		if (strs == null)
			return "";
		String[] escaped = new String[strs.length];
		for (int i = 0; i < strs.length; i++)
			escaped[i] = strs[i] == null ? "" : strs[i].replace("\\", "\\\\").replace("'", "\\'");
		return getUnionStr(escaped, ",", "'");
	}

	/**
	 * 合并为js数组的元素串,如{1,2}得到1,2
	 */
	public static String mergeScriptArrayForInteger(int[] values) {
		StringBuffer buf = new StringBuffer();
		if (values == null)
			return buf.toString();
		for (int i = 0; i < values.length; i++) {
			if (i > 0)
				buf.append(",");
			buf.append(values[i]);
		}
		return buf.toString();
	}

	/**
	 * 容器按ISO-8859-1解码的UTF-8参数,还原为正确的字符串;不是这种情况时原样返回
	 */
	public static String convertToCorrectEncoding(String str) {
		if (str == null)
			return null;
		for (int i = 0; i < str.length(); i++) {
			// A char above 0xff cannot come from ISO-8859-1 decoding, so such text is returned
			// unchanged.
			if (str.charAt(i) > 0xff)
				return str;
		}
		byte[] bytes = str.getBytes(Charset.forName("ISO-8859-1"));
		try {
			// Strict decoding reports bad input instead of replacing it. Bytes that are not valid
			// UTF-8, such as a lone é (single byte 0xE9), leave the text unchanged.
			return Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
		} catch (CharacterCodingException e) {
			return str;
		}
	}
}
