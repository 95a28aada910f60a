/*
 * Tests the ref-enter request on bill page LW01, opened under the fixed page id b1 with the demo
 * client. The enter helper posts a value typed into the currency field and flattens the reply's
 * contents into pipe-separated text. Each test compares that text with one expected string.
 */
package nc.lfw.core;

import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.sql;
import static nc.lfw.reference.processor.BillTemplateReferenceProcessorTest.demo;
import static org.junit.Assert.assertEquals;

import nc.lfw.LfwTestServer.Client;

import org.junit.Test;

/** doProcessRefEnter on the bill page LW01: a value entered in the currency field. */
public class AbstractDatasetBasedProcessorTest {

	private static String enter(Client c, String value) throws Exception {
		String xml = c.post("/core", "pageUniqueId", "b1", "type", "doProcessRefEnter", "dsId", "lfwdemo_DemoBillHead", "field",
				"pk_currtype_mc", "readfields", "pk_currtype,currtypecode,currtypename", "enterValue", value);
		// The reply is cut from the contents element onward, the wrapping tags and CDATA openers
		// are dropped, and each content's end becomes a pipe. For example, contents 1 and
		// CUR02,USD,x turn into 1|CUR02,USD,x|.
		return xml.substring(xml.indexOf("<contents>")).replaceAll("</?contents>|</xml>|<content><!\\[CDATA\\[", "").replace("]]></content>", "|");
	}

	@Test
	public void refEnterFillsOneMatchCountsSeveralAndMarksNone() throws Exception {
		Client c = demo();
		c.get("/core/billcard.jsp?pageId=LW01&ctrl=nc.lfw.billtemplate.controller.deft.DefaultCardController&pageUniqueId=b1");
		// One match gives the count 1, followed by the readfields values in the order they were
		// listed.
		assertEquals("1|CUR02,USD,美元|", enter(c, "USD"));
		// Several matches give the count, then grid, the key field and the value that was entered.
		assertEquals("3|grid|pk_currtype|CUR|", enter(c, "CUR"));
		// No match gives a single $EMPTY content.
		assertEquals("$EMPTY|", enter(c, "XYZ"));
	}

	@Test
	public void refEnterLeavesAnEmptyColumnEmpty() throws Exception {
		Client c = demo();
		c.get("/core/billcard.jsp?pageId=LW01&ctrl=nc.lfw.billtemplate.controller.deft.DefaultCardController&pageUniqueId=b1");
		sql("insert into bd_currtype (pk_currtype, currtypecode) values ('CUR09', 'GBP')");
		try {
			// The insert leaves currtypename null, and it comes back as an empty last value after
			// the final comma.
			assertEquals("1|CUR09,GBP,|", enter(c, "GBP"));
		} finally {
			sql("delete from bd_currtype where pk_currtype = 'CUR09'");
		}
	}
}
