/* Stand-in for the ERP platform: the multi-language texts on the server, in a language named by the caller. */
package nc.bs.ml;

import nc.vo.ml.NCLangRes;

public class NCLangResOnserver extends NCLangRes {

	private static final NCLangResOnserver instance = new NCLangResOnserver();

	public static NCLangResOnserver getInstance() {
		return instance;
	}

	/** The text of id in resDir for langCode; ctxPath, the web context asking, does not change it. */
	public String getString(String langCode, String resDir, String defaultValue, String id, String ctxPath) {
		return text(langCode, resDir, defaultValue, id, null);
	}
}
