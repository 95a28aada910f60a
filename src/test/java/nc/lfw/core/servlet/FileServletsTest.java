/*
 * Tests the file upload servlet, the image servlet at /pf and the multi-language servlet. The
 * upload test builds a multipart body by hand with boundary x9. The body holds a pageId field and
 * two files. It is posted first with an unknown page id and then with the real one. The stored
 * file names are read from the script the servlet returns, and each stored file is compared with
 * what was sent and then deleted.
 */
package nc.lfw.core.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.lfw.LfwTestServer.Client;
import nc.lfw.core.LfwRuntimeEnvironment;

import org.junit.Test;

/** The upload, image and multi-language servlets. */
public class FileServletsTest {

	@Test
	public void uploadSavesEachFileInTheTempFolderAndRefusesOtherRequests() throws Exception {
		Client c = new Client();
		c.login("demo", "demo");
		Matcher m = Pattern.compile("pageUniqueId = \"(\\w+)\"").matcher(c.get("/core/page.jsp?pageId=lfwprint.one"));
		assertTrue(m.find());
		String b = "--x9";
		String part = "\r\n" + b + "\r\nContent-Disposition: form-data; name=";
		// Each part starts with a CRLF before its boundary line. substring(2) drops that CRLF for
		// the first part, because a body opens directly with the boundary. Each later part's
		// leading CRLF ends the content before it, so a.txt holds 5 bytes (hello) and b.png 3
		// bytes (PNG).
		String body = part.substring(2) + "\"pageId\"\r\n\r\n" + m.group(1) + part + "\"f1\"; filename=\"a.txt\"\r\nContent-Type: text/plain\r\n\r\nhello"
				+ part + "\"f2\"; filename=\"b.png\"\r\nContent-Type: image/png\r\n\r\nPNG" + "\r\n" + b + "--\r\n";
		// The page id is swapped for gone, and the servlet answers that with 500.
		c.send("POST", "/fileupload", body.replace(m.group(1), "gone").getBytes("UTF-8"), "Content-Type", "multipart/form-data; boundary=x9");
		assertEquals(500, c.status);
		String page = c.send("POST", "/fileupload", body.getBytes("UTF-8"), "Content-Type", "multipart/form-data; boundary=x9");
		// Each file entry gives the name, size, content type and stored name; the two stored names
		// are captured as groups 1 and 2.
		m = Pattern.compile("uploadResult = \\[\\[\"a.txt\",\"5\",\"text/plain\",\"([-\\w]+)\"\\],\\[\"b.png\",\"3\",\"image/png\",\"([-\\w]+)\"\\]\\];").matcher(page);
		assertTrue(page, m.find());
		String temp = LfwRuntimeEnvironment.getServerConfig().getDefaultTempFilePath();
		String[] contents = { "hello", "PNG" };
		for (int i = 0; i < 2; i++) {
			File f = new File(temp, m.group(i + 1));
			assertEquals(contents[i], new String(Files.readAllBytes(f.toPath()), "UTF-8"));
			f.delete();
		}
		// A plain form body without a multipart content type is refused with 500 and the
		// not-multipart message.
		String refused = c.send("POST", "/fileupload", "pageId=x".getBytes("UTF-8"), "Accept-Charset", "UTF-8");
		assertEquals(500, c.status);
		assertTrue(refused, refused.contains("上传请求不是multipart格式"));
	}

	@Test
	public void pfServletSendsTheImageAndMultilangServletNoMethod() throws Exception {
		Client c = new Client();
		c.get("/pf");
		// /pf returns the bytes of test.jpg unchanged.
		assertArrayEquals(Files.readAllBytes(new File("src/main/webapp/html/nodes/test.jpg").toPath()), c.bytes);
		c.get("/multilang/x");
		// The multilang servlet answers both GET and POST with 405.
		assertEquals(405, c.status);
		c.post("/multilang/x", "a", "b");
		assertEquals(405, c.status);
	}
}
