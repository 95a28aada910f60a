/*
 * Decodes percent-escaped text. %uXXXX becomes one char directly. Runs of %XX bytes are buffered
 * and decoded with enc only when another token or the end arrives, so multi-byte sequences decode
 * as a whole.
 */
package nc.lfw.util;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import nc.lfw.core.exception.LfwRuntimeException;

/**
 * 解码js的encodeURIComponent(%XX)及escape(%uXXXX)的结果;"+"保持不变
 */
public class JsURLDecoder {

	public static String decode(String src, String enc) {
		if (src == null)
			return null;
		StringBuffer buf = new StringBuffer(src.length());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int i = 0;
		int len = src.length();
		try {
			while (i < len) {
				char c = src.charAt(i);
				// %u needs six characters. Otherwise the %XX branch is tried, and a '%' with fewer
				// than three characters left, such as a trailing "%4", is copied as is.
				if (c == '%' && i + 6 <= len && src.charAt(i + 1) == 'u') {
					flush(bytes, buf, enc);
					buf.append((char) Integer.parseInt(src.substring(i + 2, i + 6), 16));
					i += 6;
				} else if (c == '%' && i + 3 <= len) {
					// Bytes are only collected here. For example, %E4%B8%AD stores three bytes
					// that flush later decodes together.
					bytes.write(Integer.parseInt(src.substring(i + 1, i + 3), 16));
					i += 3;
				} else {
					flush(bytes, buf, enc);
					buf.append(c);
					i++;
				}
			}
			flush(bytes, buf, enc);
		} catch (NumberFormatException e) {
			throw new LfwRuntimeException("invalid escape in:" + src, e);
		} catch (UnsupportedEncodingException e) {
			throw new LfwRuntimeException(e);
		}
		return buf.toString();
	}

	private static void flush(ByteArrayOutputStream bytes, StringBuffer buf, String enc) throws UnsupportedEncodingException {
		if (bytes.size() > 0) {
			buf.append(bytes.toString(enc));
			bytes.reset();
		}
	}
}
