package nc.lfw;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpSession;

import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.listener.ContainerInitializer;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web app as web.xml joins it, served once per test run by Jetty on a free port, and a client that keeps
 * its session cookie.
 */
public class LfwTestServer {
	private static Server server;
	private static WebAppContext ctx;
	private static int port;

	/**
	 * One server per JVM, started on first use. It is synchronized so concurrent callers start
	 * only one.
	 */
	public static synchronized String url(String path) {
		if (server == null) {
			try {
				// Port 0 takes a free port. The real port is read after start.
				server = new Server(0);
				ctx = new WebAppContext("src/main/webapp", "/lfw");
				// Parent-first loading takes classes from the test classpath.
				ctx.setParentLoaderPriority(true);
				// Needed so the .jsp pages compile.
				ctx.addEventListener(ContainerInitializer.asContextListener(new JettyJasperInitializer()));
				server.setHandler(ctx);
				server.start();
				port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return "http://localhost:" + port + "/lfw" + path;
	}

	/** The server side of the client's session, or null. */
	public static HttpSession session(Client c) {
		// Matching stops at '.' or ';', so any suffix after the id is dropped before lookup.
		Matcher m = Pattern.compile("JSESSIONID=([^.;]*)").matcher(c.cookies);
		return m.find() ? ctx.getSessionHandler().getSession(m.group(1)) : null;
	}

	/** One browser: its cookies, the last answer's status, headers and body. */
	public static class Client {
		private String cookies = "";
		public int status;
		public Map<String, List<String>> headers;
		public byte[] bytes;

		public String get(String path, String... headerPairs) throws Exception {
			return send("GET", path, null, headerPairs);
		}

		/** GETs a page and, as a browser does, the body script it loads from /code; answers both. */
		public String page(String path) throws Exception {
			String html = get(path);
			// Only the first /lfw/code script is fetched. The /lfw prefix is removed because url()
			// adds it again.
			Matcher m = Pattern.compile("src='/lfw(/code/[^']*)'").matcher(html);
			return m.find() ? html + get(m.group(1)) : html;
		}

		/** Logs in to account demo, the group, today, as the login page posts it; answers "code$message". */
		public String login(String user, String password) throws Exception {
			// The fields are posted as the login page sends them, with workdate set to today.
			return post("/core/main/main.jsp?pageId=main", "accountCode", "演示账套", "accountCodeValue", "demo", "datasource", "design",
					"workdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "userId", user, "password", password, "isLogin", "y");
		}

		/** POSTs the name/value pairs form-encoded. */
		public String post(String path, String... params) throws Exception {
			StringBuilder sb = new StringBuilder();
			// Names are sent unencoded and only values are encoded. A trailing name without a
			// value is ignored.
			for (int i = 0; i + 1 < params.length; i += 2)
				sb.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
			return send("POST", path, sb.toString().getBytes("UTF-8"));
		}

		public String send(String method, String path, byte[] body, String... headerPairs) throws Exception {
			HttpURLConnection con = (HttpURLConnection) new URL(url(path)).openConnection();
			// Redirects are not followed, so the 3xx status, headers and cookies stay visible.
			con.setInstanceFollowRedirects(false);
			con.setRequestMethod(method);
			con.setRequestProperty("Cookie", cookies);
			for (int i = 0; i + 1 < headerPairs.length; i += 2)
				con.setRequestProperty(headerPairs[i], headerPairs[i + 1]);
			if (body != null) {
				con.setDoOutput(true);
				// The form type is used only when the caller set no Content-Type.
				if (con.getRequestProperty("Content-Type") == null)
					con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = con.getOutputStream();
				out.write(body);
				out.close();
			}
			status = con.getResponseCode();
			headers = con.getHeaderFields();
			List<String> set = headers.get("Set-Cookie");
			if (set != null)
				for (String c : set) {
					String pair = c.split(";")[0];
					// An existing cookie of the same name is removed, then the new pair is
					// appended. Attributes after ';' are dropped.
					cookies = cookies.replaceAll("(^|; )" + pair.split("=")[0] + "=[^;]*", "");
					cookies = (cookies.length() == 0 ? "" : cookies + "; ") + pair;
				}
			// For status 400 and above the body comes from the error stream, which may be null.
			InputStream in = status >= 400 ? con.getErrorStream() : con.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			if (in != null) {
				byte[] b = new byte[8192];
				for (int n; (n = in.read(b)) > 0;)
					buf.write(b, 0, n);
				in.close();
			}
			bytes = buf.toByteArray();
			// The body is always decoded as UTF-8, whatever Content-Type says.
			return new String(bytes, "UTF-8");
		}
	}
}
