/*
 * Exercises the doPrint request on three pages that have one, two and no print templates. The
 * print helper logs in, opens a page, takes the page id and unique id from its script, and posts
 * doPrint with the caller's extra parameters. It returns every content or exception text from the
 * reply, in order. pdfText then reads the PDF whose relative path a successful print returns, from
 * target/hotwebs/lfw. print also sets nc.home to target.
 */
package nc.lfw.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.lfw.LfwTestServer.Client;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

/** type=doPrint on a page with a bodyDataset: the pages lfwprint.one, .two and .none have one, two and no print templates. */
public class DatasetPrintTest {
	/**
	 * Two unchanged rows (state 0) for bodyDataset, sent as the xml parameter of every print.
	 */
	static final String ROWS = "<xml><dataset id=\"bodyDataset\"><records>"
			+ "<record id=\"r1\" state=\"0\"><field id=\"deptname\">Sales</field><field id=\"nmny\">200.00</field></record>"
			+ "<record id=\"r2\" state=\"0\"><field id=\"deptname\">Service</field><field id=\"nmny\">150.00</field></record></records></dataset></xml>";

	@Test
	public void printsTheNodesTemplateAsksForOneOfTwoAndSaysWhenThereIsNone() throws Exception {
		String[] one = print(new Client(), "page.jsp?pageId=lfwprint.one", "xml", ROWS);
		String text = pdfText(one[0]);
		assertTrue(text, text.startsWith("Sales summary") && text.contains("Sales 200.00") && text.contains("Service 150.00"));
		// With two templates the reply asks for a choice: NEEDSELECT, then one id;name entry per
		// template.
		assertArrayEquals(new String[] { "NEEDSELECT", "PT03;Sales summary", "PT01;Bill list" }, print(new Client(), "page.jsp?pageId=lfwprint.two", "xml", ROWS));
		// Sending selectedTemplateId picks one of the templates, and a PDF path comes back again.
		assertTrue(pdfText(print(new Client(), "page.jsp?pageId=lfwprint.two", "xml", ROWS, "selectedTemplateId", "PT03")[0]).contains("Service 150.00"));
		// With no template, the only item returned is the exception text.
		assertEquals("没有可用的打印模板",
				print(new Client(), "page.jsp?pageId=lfwprint.none", "xml", ROWS)[0]);
	}

	/** Logs in as demo, opens the page (its path under /core) and posts type=doPrint with the params: the reply's contents, or its exception text. */
	public static String[] print(Client c, String page, String... params) throws Exception {
		System.setProperty("nc.home", "target");
		c.login("demo", "demo");
		page = c.get("/core/" + page);
		// Group 1 holds the page id and group 2 the unique id; both are written in the page
		// script.
		Matcher m = Pattern.compile("pageId = \"(.+)\";\\s*window.pageUniqueId = \"(\\w+)\"").matcher(page);
		assertTrue(page, m.find());
		// The six fixed request parameters go first and the caller's come after them, so params
		// must hold name/value pairs.
		String[] all = new String[params.length + 6];
		System.arraycopy(new String[] { "pageUniqueId", m.group(2), "pageId", m.group(1), "type", "doPrint" }, 0, all, 0, 6);
		System.arraycopy(params, 0, all, 6, params.length);
		String reply = c.post("/core", all);
		List<String> contents = new ArrayList<String>();
		// A content's CDATA lands in group 1 and an exception text in group 2. The lazy
		// quantifiers end each match at its own closing tag, so several contents come out as
		// separate items.
		m = Pattern.compile("<content><!\\[CDATA\\[(.*?)\\]\\]>|<exp-text>(.+?)</exp-text>").matcher(reply);
		while (m.find())
			contents.add(m.group(1) != null ? m.group(1) : m.group(2));
		return contents.toArray(new String[0]);
	}

	public static String pdfText(String path) throws Exception {
		// Only a PDF name under printfiles passes, so a reply that is not a path fails here and
		// shows the reply in the message.
		assertTrue(path, path.matches("printfiles/[-\\w]+\\.pdf"));
		PDDocument doc = PDDocument.load(new File("target/hotwebs/lfw/" + path));
		try {
			return new PDFTextStripper().getText(doc);
		} finally {
			// The document is closed in finally so the file is released even when text extraction
			// throws.
			doc.close();
		}
	}
}
