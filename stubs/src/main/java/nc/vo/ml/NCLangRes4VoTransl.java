/* Stand-in for the ERP platform: the multi-language texts used by value objects and the web tier. */
package nc.vo.ml;

public class NCLangRes4VoTransl {

	private static final NCLangRes res = new NCLangRes();

	public static NCLangRes getNCLangRes() {
		return res;
	}
}
