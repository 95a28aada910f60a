/*
 * Sends executeCommand to common_service as demo. People lists the logged-in users, Out adds
 * demo's pub_outperson row and In removes it; both Out and In answer the JSON null.
 */
package nc.lfw.billtemplate.service;

import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.demo;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import nc.lfw.LfwTestServer.Client;

import org.junit.Test;

/** The common commands at /core/json, for the logged-in demo (U0001). */
public class LfwJsonCommonServiceTest {

	private static String command(Client c, String command) throws Exception {
		// The command is placed unescaped as the only element of a JSON array.
		return c.post("/core/json", "serviceName", "common_service", "method", "executeCommand", "params", "[\"" + command + "\"]");
	}

	@Test
	public void peopleListsTheLoggedInUsersOutAndInMarkTheUserOutOfOfficeAndBack() throws Exception {
		Client c = demo();
		String people = command(c, "People");
		// The answer is a JSON string that holds a list whose names are in single quotes.
		assertTrue(people, people.startsWith("\"[") && people.contains("'demo',"));
		String out = "select outdate from pub_outperson where cuserid = 'U0001'";
		assertEquals("null", command(c, "Out"));
		assertEquals(1, sql(out).size());
		assertEquals("null", command(c, "In"));
		assertEquals(0, sql(out).size());
	}
}
