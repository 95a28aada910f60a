/*
 * Logs in as demo, opens the currency grid reference page under the page unique id cur, then posts
 * type=query requests for dataset masterDs and reads the currtypecode values out of the reply.
 * Each test sends the same request with filterSql null and with NOT_USD, so the two expected lists
 * show what the filter removes. grid() opens the page before every query so the post can name it
 * by that id.
 */
package nc.lfw.reference.processor;

import static org.junit.Assert.assertEquals;

import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.lfw.LfwTestServer;
import nc.lfw.LfwTestServer.Client;
import nc.lfw.core.page.PageMeta;

import org.junit.Test;

/** type=query on the currency grid reference: refresh, locate, blur; a filterSql narrows each. */
public class BillTemplateReferenceProcessorTest {

	private static final String NOT_USD = "currtypecode <> 'USD'";

	public static Client demo() throws Exception {
		Client c = new Client();
		c.login("demo", "demo");
		return c;
	}

	/** Opens a reference page (template jsp, page id) under the page unique id pu for reference ref. */
	public static String open(Client c, String jsp, String pageId, String pu, String ref, String more) throws Exception {
		// The reference code is URL-encoded as UTF-8 because it can hold non-ASCII text such as
		// 币种; more is appended as it is, so it must start with & and be encoded already.
		return c.page("/core/" + jsp + "?pageId=" + pageId + "&pageUniqueId=" + pu + "&userObj=" + URLEncoder.encode(ref, "UTF-8") + more);
	}

	public static String query(Client c, String pu, String ref, String ds, String params, String filterSql) throws Exception {
		// String.valueOf turns a null filterSql into the text null, so the parameter is sent on
		// every query; params goes into the dataset element unescaped and must itself be valid
		// XML.
		return c.post("/core", "pageUniqueId", pu, "type", "query", "refCode", ref, "filterSql", String.valueOf(filterSql),
				"xml", "<dataset id=\"" + ds + "\">" + params + "</dataset>");
	}

	/** The field's values in the dataset XML (also as a page writes it), comma separated. */
	public static String values(String xml, String field) {
		// The optional backslash before each quote lets one pattern match both
		// id="currtypecode">CNY< and the backslash-escaped id=\"currtypecode\">CNY<; field is put
		// into the pattern unquoted.
		Matcher m = Pattern.compile("id=\\\\?\"" + field + "\\\\?\">([^<]*)<").matcher(xml);
		StringBuilder sb = new StringBuilder();
		// Matches are joined in document order, so no match at all gives the empty string.
		while (m.find())
			sb.append(sb.length() == 0 ? "" : ",").append(m.group(1));
		return sb.toString();
	}

	public static PageMeta page(Client c, String pu) {
		return ((Map<String, PageMeta>) LfwTestServer.session(c).getAttribute("PAGEMETA_MAP_KEY")).get(pu);
	}

	private static String codes(Client c, String params, String filterSql) throws Exception {
		return values(query(c, "cur", "币种", "masterDs", params, filterSql), "currtypecode");
	}

	private static Client grid() throws Exception {
		Client c = demo();
		open(c, "refgrid.jsp", "ref", "cur", "币种", "&fromNc=y");
		return c;
	}

	@Test
	public void refreshReloadsTheRows() throws Exception {
		Client c = grid();
		String p = "<param name=\"isRefresh\" value=\"1\"/>";
		// Without a filter all three codes come back in this order; NOT_USD removes only USD.
		assertEquals("CNY,EUR,USD", codes(c, p, null));
		assertEquals("CNY,EUR", codes(c, p, NOT_USD));
	}

	@Test
	public void locateMatchesEachColumn() throws Exception {
		Client c = grid();
		String p = "<param name=\"isLocate\" value=\"1\"/><param name=\"locateValue\" value=\"";
		assertEquals("CNY", codes(c, p + "CN\"/>", null));
		assertEquals("EUR,USD", codes(c, p + "元\"/>", null));
		assertEquals("EUR", codes(c, p + "€\"/>", null));
		assertEquals("EUR", codes(c, p + "元\"/>", NOT_USD));
	}

	@Test
	public void blurMatchesTheGivenField() throws Exception {
		Client c = grid();
		String p = "<param name=\"isBlur\" value=\"1\"/><param name=\"blurField\" value=\"currtypecode\"/><param name=\"blurValue\" value=\"";
		assertEquals("USD", codes(c, p + "U\"/>", null));
		// U finds USD alone, so once NOT_USD removes it nothing matches and values() gives the
		// empty string.
		assertEquals("", codes(c, p + "U\"/>", NOT_USD));
	}
}
