/*
 * Tests the print-file servlet. It writes a PDF under target/hotwebs/lfw/printfiles, downloads it
 * and waits for the file to disappear. It then asks for a path that climbs out of the folder and
 * for a file beside it, and expects both to be refused with 403 while the file stays in place.
 */
package nc.lfw.billtemplate.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import nc.lfw.LfwTestServer.Client;

import org.junit.Test;

public class PrintTemplateFileServletTest {

	@Test
	public void sendsThePrintFileOnceAndRefusesPathsOutOfThePrintFolder() throws Exception {
		// Pointing nc.home at target makes the requested relative paths resolve under
		// target/hotwebs/lfw.
		System.setProperty("nc.home", "target");
		File file = new File("target/hotwebs/lfw/printfiles/t.pdf");
		file.getParentFile().mkdirs();
		byte[] pdf = "%PDF-1.4 test".getBytes("UTF-8");
		FileOutputStream out = new FileOutputStream(file);
		out.write(pdf);
		out.close();
		Client c = new Client();
		c.get("/printtemplatefile?filePath=printfiles/t.pdf");
		assertEquals("application/pdf", c.headers.get("Content-Type").get(0));
		assertArrayEquals(pdf, c.bytes);
		// Polls up to 100 times at 20 ms, about two seconds, since deletion may follow the
		// response.
		for (int i = 0; i < 100 && file.exists(); i++)
			Thread.sleep(20); // deleted once sent
		assertFalse(file.exists());
		c.get("/printtemplatefile?filePath=../lfw2/x.pdf");
		assertEquals(403, c.status);
		File page = new File("target/hotwebs/lfw/keep.jsp");
		page.createNewFile();
		// keep.jsp lies in lfw but outside printfiles, so it must be refused and left undeleted.
		c.get("/printtemplatefile?filePath=keep.jsp");
		assertEquals(403, c.status);
		assertTrue(page.exists());
	}
}
