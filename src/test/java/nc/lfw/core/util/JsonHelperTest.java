/*
 * Posts to /core/json after opening the bill card page. Two failing calls are checked: a service
 * name the page lacks, and a method with no matching number of arguments. Both answer status 200
 * with a one-key JSON object that carries the exception text.
 */
package nc.lfw.core.util;

import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.CARD;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.demo;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.uniqueId;
import static org.junit.Assert.assertEquals;

import nc.lfw.LfwTestServer.Client;
import nc.lfw.billtemplate.service.LfwJsonCommonService;

import org.junit.Test;

/** Errors of /core/json come back as JSON the page shows. */
public class JsonHelperTest {

	@Test
	public void aServiceThePageLacksOrAMissingMethodAnswersTheErrorAsJson() throws Exception {
		Client c = demo();
		// The card page is opened first so the first call can name its unique id.
		String id = uniqueId(c.get(CARD));
		assertEquals("{\"exception\":\"can not find json service:favorite_service\"}",
				c.post("/core/json", "serviceName", "favorite_service", "method", "query", "pageUniqueId", id));
		assertEquals(200, c.status);
		// params [1,2] gives two arguments, and the reply says no executeCommand takes two. The
		// message ends with the service class's full name.
		assertEquals("{\"exception\":\"no method executeCommand with 2 suitable arguments in " + LfwJsonCommonService.class.getName()
				+ "\"}", c.post("/core/json", "serviceName", "common_service", "method", "executeCommand", "params", "[1,2]"));
		assertEquals(200, c.status);
	}
}
