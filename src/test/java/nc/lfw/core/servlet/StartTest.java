/*
 * Tests the application's entry points as web.xml wires them: the /core dispatcher, the public
 * object pools loaded at start, the refcode and code servlets, and the compressing filter. Each
 * test uses a fresh client against the test server. It checks statuses, headers, or server-side
 * state such as session attributes, manager singletons and the pool service.
 */
package nc.lfw.core.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.core.Server;
import nc.lfw.LfwTestServer;
import nc.lfw.LfwTestServer.Client;
import nc.lfw.common.WebConstant;
import nc.lfw.core.page.manager.CommandManager;
import nc.lfw.core.page.manager.DatasetManager;
import nc.lfw.core.page.manager.PageMetaManager;
import nc.lfw.core.page.manager.RefNodeManager;
import nc.lfw.data.itf.IModuleObjectPool;

import org.junit.Test;

/** The start: dispatcher, code servlets and compression, through the app as web.xml joins them. */
public class StartTest {

	@Test
	public void dispatcherStoresDebugFlagAndRefusesUnknownPage() throws Exception {
		Client c = new Client();
		// setdebugmode=1 answers with an empty body and stores the flag in the session as the
		// string 1.
		assertEquals("", c.get("/core?setdebugmode=1"));
		assertEquals("1", LfwTestServer.session(c).getAttribute(WebConstant.DEBUG_MODE));

		c.post("/core", "pageUniqueId", "nosuchpage", "type", "query");
		// A post for an unknown page unique id is answered with a 308 redirect, not with a body.
		assertEquals(308, c.status);
	}

	@Test
	public void publicPoolsAreLoadedOnceAndFoundByTheManagers() throws Exception {
		// A request starts the server. The pools are then read through each manager and, further
		// down, through the pool service directly.
		new Client().get("/core?setdebugmode=1");
		assertTrue(Server.isStarted());
		assertEquals(3, DatasetManager.getInstance().getDatasetFromPool("lfwdemo.currtype").getFieldSet().getFieldCount());
		assertEquals("window.location.reload();", CommandManager.getInstance().getCommand("lfwdemo.refresh").getAction());
		assertEquals("Currency", RefNodeManager.getInstance().getRefNodeById("lfwdemo.currtype").getI18nName());
		assertEquals("nc.vo.lfwdemo.DemoCurrtypeVO", PageMetaManager.getInstance().getPageMetaFromPool("lfwdemo.pagemeta")
				.getViewModel().getDataset("currtypeDs").getObjMeta());
		IModuleObjectPool pool = (IModuleObjectPool) NCLocator.getInstance().lookup(IModuleObjectPool.class.getName());
		Object loaded = pool.getDataset("lfwdemo.currtype");
		// Calling started again must not reload the pools: the same dataset instance comes back.
		Server.started();
		assertSame(loaded, pool.getDataset("lfwdemo.currtype"));
	}

	@Test
	public void refCodeServletServesWebRootFilesOnly() throws Exception {
		Client c = new Client();
		String jsp = c.get("/refcode/html/nodes/lfw_error.jsp");
		assertEquals(200, c.status);
		assertTrue(jsp.contains("msg"));
		assertTrue(c.headers.containsKey("Last-Modified"));
		// The Last-Modified value is sent back as If-Modified-Since; an unchanged file then gets
		// 304.
		c.get("/refcode/html/nodes/lfw_error.jsp", "If-Modified-Since", c.headers.get("Last-Modified").get(0));
		assertEquals(304, c.status);
		// Files under WEB-INF are not served through refcode and answer 404.
		c.get("/refcode/WEB-INF/web.xml");
		assertEquals(404, c.status);
	}

	@Test
	public void codeServletReturnsAPagesBodyScriptOnce() throws Exception {
		Client c = new Client();
		// An id that was never issued answers 404.
		c.get("/code/p1");
		assertEquals(404, c.status);
		c.login("demo", "demo");
		// The script id is the one the page points to in its script tag.
		Matcher m = Pattern.compile("src='/lfw/code/(\\w+)'").matcher(c.get("/core/page.jsp?pageId=lfwdemoorder"));
		assertTrue(m.find());
		String script = c.get("/code/" + m.group(1));
		assertTrue(script, script.contains("addDataset(new Dataset(\"orderDs\"") && script.contains("window.pageOnload = function(){"));
		// A second fetch of the same id answers 404, so a page's body script can be fetched once.
		c.get("/code/" + m.group(1));
		assertEquals(404, c.status);
	}

	@Test
	public void compressingFilterGzipsWhenAsked() throws Exception {
		Client c = new Client();
		// An unknown service still gives a body that mentions its name, which is enough to compare
		// the compressed and plain output.
		c.get("/core/json?serviceName=nosuch&method=none", "Accept-Encoding", "gzip");
		byte[] zipped = c.bytes;
		assertEquals("gzip", c.headers.get("Content-Encoding").get(0));
		String plain = c.get("/core/json?serviceName=nosuch&method=none");
		assertNull(c.headers.get("Content-Encoding"));
		assertTrue(plain, plain.contains("nosuch"));
		// The gzip body inflates to exactly the bytes of the plain reply.
		assertArrayEquals(c.bytes, gunzip(zipped));
		// The compressStream=false cookie turns compression off even though gzip is accepted.
		c.get("/core/json?serviceName=nosuch&method=none", "Accept-Encoding", "gzip", "Cookie", "compressStream=false");
		assertNull(c.headers.get("Content-Encoding"));
		assertArrayEquals(plain.getBytes("UTF-8"), c.bytes);
	}

	/**
	 * Inflates a whole gzip byte array in 1024-byte reads. The loop ends when read returns -1 at
	 * end of stream.
	 */
	private static byte[] gunzip(byte[] b) throws Exception {
		InputStream in = new GZIPInputStream(new ByteArrayInputStream(b));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}
}
