/* Stand-in for the ERP platform: the one-way digest passwords are stored as (SHA-256, hex). There is no decoder. */
package nc.vo.framework.rsa;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Encode {

	public String encode(String s) {
		if (s == null)
			return null;
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < d.length; i++)
				sb.append(Integer.toHexString((d[i] & 0xff) | 0x100).substring(1));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
