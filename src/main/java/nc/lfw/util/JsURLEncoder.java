/*
 * Percent-encodes a string's bytes in the given charset. ASCII letters, digits and -_.!~*'() are
 * kept, and every other byte is written as %XX in uppercase hex.
 */
package nc.lfw.util;

import java.io.UnsupportedEncodingException;

import nc.lfw.core.exception.LfwRuntimeException;

/**
 * 按js的encodeURIComponent规则编码,前台用decodeURIComponent解码
 */
public class JsURLEncoder {
	private static final String UNRESERVED = "-_.!~*'()";
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public static String encode(String src, String enc) {
		if (src == null)
			return null;
		byte[] bytes;
		try {
			bytes = src.getBytes(enc);
		} catch (UnsupportedEncodingException e) {
			throw new LfwRuntimeException(e);
		}
		StringBuffer buf = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xff turns the signed byte into 0-255, so a byte of -28 becomes 228,
			// written as %E4, and high bytes never match the kept set.
			int b = bytes[i] & 0xff;
			char c = (char) b;
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || UNRESERVED.indexOf(c) != -1)
				buf.append(c);
			else
				buf.append('%').append(HEX[b >> 4]).append(HEX[b & 0xf]);
		}
		return buf.toString();
	}
}
