/* Stand-in for the ERP platform: multi-language texts from class-path bundles. */
package nc.vo.ml;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import nc.bs.framework.common.InvocationInfoProxy;

/**
 * The texts of resource directory resDir in language langCode are the class-path file
 * /lang/{langCode}/{resDir}.properties (UTF-8). The language is the current call's, else simpchn;
 * a language without a bundle of resDir reads the simpchn one.
 * A missing text is the default text passed, else the id. "{0}", "{1}", ... take the params.
 */
public class NCLangRes {

	public static final String DEFAULT_LANG = "simpchn";

	private Map<String, Properties> bundles = new HashMap<String, Properties>();

	public String getStrByID(String resDir, String id) {
		return text(null, resDir, null, id, null);
	}

	public String getStrByID(String resDir, String id, String defaultValue, String[] params) {
		return text(null, resDir, defaultValue, id, params);
	}

	public String getString(String resDir, String defaultValue, String id) {
		return text(null, resDir, defaultValue, id, null);
	}

	public String getString(String resDir, String defaultValue, String id, String langCode, String[] params) {
		return text(langCode, resDir, defaultValue, id, params);
	}

	protected String text(String langCode, String resDir, String defaultValue, String id, String[] params) {
		if (langCode == null)
			langCode = InvocationInfoProxy.getInstance().getLangCode();
		if (langCode == null)
			langCode = DEFAULT_LANG;
		String text = id == null ? null : getBundle(langCode, resDir).getProperty(id);
		if (text == null)
			text = defaultValue != null ? defaultValue : id;
		for (int i = 0; text != null && params != null && i < params.length; i++)
			text = text.replace("{" + i + "}", String.valueOf(params[i]));
		return text;
	}

	private synchronized Properties getBundle(String langCode, String resDir) {
		String path = "/lang/" + langCode + "/" + resDir + ".properties";
		Properties p = bundles.get(path);
		if (p == null) {
			p = new Properties();
			InputStream in = NCLangRes.class.getResourceAsStream(path);
			if (in == null && !DEFAULT_LANG.equals(langCode))
				p = getBundle(DEFAULT_LANG, resDir);
			else if (in != null) {
				try {
					p.load(new InputStreamReader(in, "UTF-8"));
				} catch (IOException e) {
					throw new IllegalStateException("cannot read " + path, e);
				} finally {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
			bundles.put(path, p);
		}
		return p;
	}
}
