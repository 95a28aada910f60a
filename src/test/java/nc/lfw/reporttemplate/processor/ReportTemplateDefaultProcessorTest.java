/*
 * Drives report E102 through /core: each request opens the page as demo with
 * ReportTemplatePageModelTest.open, posts type query or doPrint with dataset XML, and compares a
 * flattened reply. The query test expects the body rows the head conditions select, a sum row
 * after each department and a sumAll row at the end; the print test expects a relative PDF path in
 * the reply and reads that file back with PDFBox.
 */
package nc.lfw.reporttemplate.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.lfw.LfwTestServer.Client;
import nc.lfw.reporttemplate.model.ReportTemplatePageModelTest;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

/** The report E102 through /core, logged in as demo: query by the head conditions with subtotals, print. */
public class ReportTemplateDefaultProcessorTest {

	@Test
	public void queryGivesTheRowsOfTheHeadConditionsWithASubtotalPerDepartmentAndATotal() throws Exception {
		// Worked sums: the first department's subtotal is 10.00+200.00=210.00 and
		// 1000.00+400.00=1400.00; the total adds the second department, giving 310.00 and 1600.00.
		assertEquals("销售一部,2024-01-05,钢板,10.00,1000.00;销售一部,2024-01-12,螺栓,200.00,400.00;小计,210.00,1400.00,sum;"
				+ "销售二部,2024-01-08,螺栓,100.00,200.00;小计,100.00,200.00,sum;合计,310.00,1600.00,sumAll;",
				post("query", "<dataset id=\"headDataset\"><records><record id=\"h\" state=\"0\"><field id=\"begindate\">2024-01-01</field>"
						+ "<field id=\"enddate\">2024-01-31</field></record></records></dataset><dataset id=\"bodyDataset\"/>"));
		// Only the department is given here; with a single department the subtotal and the total
		// are equal: 100.00+2.00=102.00 and 200.00+3000.00=3200.00.
		assertEquals("销售二部,2024-01-08,螺栓,100.00,200.00;销售二部,2024-02-20,电机,2.00,3000.00;小计,102.00,3200.00,sum;合计,102.00,3200.00,sumAll;",
				post("query", "<dataset id=\"headDataset\"><records><record id=\"h\" state=\"0\"><field id=\"deptname\">销售二部</field>"
						+ "</record></records></dataset><dataset id=\"bodyDataset\"/>"));
	}

	@Test
	public void printWritesTheBodyRowsToAPdf() throws Exception {
		// The PDF is then read from target/hotwebs/lfw/ plus the returned path, so this property
		// decides where the test looks for the written file.
		System.setProperty("nc.home", "target");
		String path = post("doPrint", "<dataset id=\"bodyDataset\"><records><record id=\"r\" state=\"0\"><field id=\"deptname\">Sales</field>"
				+ "<field id=\"bizdate\">2024-01-05</field><field id=\"invname\">Steel</field><field id=\"nnum\">10</field><field id=\"nmny\">1000.5</field>"
				+ "</record></records></dataset>");
		// The path is relative: printfiles/ then a name of word characters and hyphens ending in
		// .pdf.
		assertTrue(path, path.matches("printfiles/[-\\w]+\\.pdf"));
		PDDocument doc = PDDocument.load(new File("target/hotwebs/lfw/" + path));
		try {
			String text = new PDFTextStripper().getText(doc);
			// The numbers come back reformatted: nnum sent as 10 appears as 10.0, while 1000.5 is
			// unchanged.
			assertTrue(text, text.trim().startsWith("Sales summary") && text.contains("Sales 2024-01-05 Steel 10.0 1000.5"));
		} finally {
			// Closing in finally releases the document even when the assertion fails.
			doc.close();
		}
	}

	/** Opens the report logged in as demo and posts the request type with the datasets: the records' values, else the reply's content or exception text. */
	private static String post(String type, String datasets) throws Exception {
		Client c = new Client();
		c.login("demo", "demo");
		// A one-element array receives the page unique id from open, which the post below must
		// name.
		String[] id = new String[1];
		ReportTemplatePageModelTest.open(c, id);
		String reply = c.post("/core", "pageUniqueId", id[0], "pageId", "E102", "type", type, "xml", "<xml>" + datasets + "</xml>");
		StringBuilder sb = new StringBuilder();
		// Non-greedy and without DOTALL, so each match is one record written on a single line.
		Matcher m = Pattern.compile("<record [^>]*>(.*?)</record>").matcher(reply);
		while (m.find())
			sb.append(m.group(1).replaceAll("<field id=\"[^\"]*\">([^<]*)</field>", "$1,").replaceAll(",$", ";"));
		m = Pattern.compile("<content><!\\[CDATA\\[(.*?)\\]\\]>|<exp-text>(.+?)</exp-text>").matcher(reply);
		// Records win; with none, the CDATA content (the print path) comes first, then the
		// exception text, and with neither the empty string is returned.
		return sb.length() > 0 || !m.find() ? sb.toString() : m.group(1) != null ? m.group(1) : m.group(2);
	}
}
