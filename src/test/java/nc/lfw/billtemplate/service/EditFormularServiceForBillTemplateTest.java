/*
 * Calls the formula service at /core/json. It calls once with fromTemplate true for the card page,
 * and once without it for a configured page. formula() posts the method and its JSON params,
 * parses the JSON answer and returns "key=value". The params are a row map whose keys use _$_
 * where the formula writes a dot, then the formula text, then a type map keyed by the dotted
 * names.
 */
package nc.lfw.billtemplate.service;

import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.CARD;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.demo;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.uniqueId;
import static org.junit.Assert.assertEquals;

import java.util.Map;

import nc.lfw.LfwTestServer.Client;
import nc.lfw.core.util.LfwJsonSerializer;

import org.junit.Test;

/** The bill template's edit formulas, asked by a card page of LW01 at /core/json. */
public class EditFormularServiceForBillTemplateTest {

	/** The answer as key=value. */
	private static String formula(Client c, String id, String method, String params) throws Exception {
		Map m = (Map) new LfwJsonSerializer().fromJsObject(c.post("/core/json", "serviceName", "formular_service",
				"fromTemplate", "true", "pageUniqueId", id, "method", method, "params", params));
		return m.get("formular_key") + "=" + m.get("formular_value");
	}

	@Test
	public void formulasOverTheRowsFieldsAnswerKeyAndValueOrNullAndTheFirstNonEmpty() throws Exception {
		Client c = demo();
		String id = uniqueId(c.get(CARD));
		String types = "{\"b.nnum\":\"UFDouble\",\"b.nprice\":\"UFDouble\"}";
		// With the UFDouble types, 2 × 3.5 gives 7.
		assertEquals("nmny=7", formula(c, id, "executeFormular",
				"[{\"b_$_nnum\":\"2\",\"b_$_nprice\":\"3.5\"},\"nmny->b.nnum*b.nprice\"," + types + "]"));
		// the types apply to the dotted keys: text would join, "2" + "3" = "23"
		assertEquals("nmny=5", formula(c, id, "executeFormular",
				"[{\"b_$_nnum\":\"2\",\"b_$_nprice\":\"3\"},\"nmny->b.nnum+b.nprice\"," + types + "]"));
		// An empty nprice makes the product answer $NULL$ rather than a number.
		assertEquals("nmny=$NULL$", formula(c, id, "executeFormular",
				"[{\"b_$_nnum\":\"2\",\"b_$_nprice\":\"\"},\"nmny->b.nnum*b.nprice\"," + types + "]"));
		// The first param is a JSON-encoded list holding one string, in which %3B separates two
		// formulas; the rows follow in a second encoded list. With nnum 2, the answer comes from
		// the second formula: 2 × 2 = 4.
		assertEquals("nmny=4", formula(c, id, "executeVatelitionFormular",
				"[\"[\\\"nmny->b.nnum*b.nprice%3Bnmny->b.nnum*2\\\"]\",\"[{\\\"b_$_nnum\\\":\\\"2\\\"}]\"," + types + "]"));
	}

	@Test
	public void aConfiguredPagesFormulaWithoutTemplateIsComputedOverTheRowsValues() throws Exception {
		Client c = demo();
		// Without fromTemplate, the keys are plain field names; 100 / 4 gives 25.
		Map m = (Map) new LfwJsonSerializer().fromJsObject(c.post("/core/json", "serviceName", "formular_service",
				"pageUniqueId", uniqueId(c.get("/core/page.jsp?pageId=lfwdemoorder")), "method", "executeFormular",
				"params", "[{\"nnum\":\"4\",\"nmny\":\"100\"},\"nprice->nmny/nnum\",{\"nnum\":\"UFDouble\",\"nmny\":\"UFDouble\"}]"));
		assertEquals("nprice=25", m.get("formular_key") + "=" + m.get("formular_value"));
	}
}
