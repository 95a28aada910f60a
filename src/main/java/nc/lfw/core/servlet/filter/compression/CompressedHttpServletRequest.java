/*
 * Wraps a request whose body is compressed so that readers get the decompressed bytes. The
 * decompressing stream is made once, on first use, from the factory chosen for the request's
 * encoding. getInputStream and getReader share it, and only one of them may be used.
 * Content-Encoding and Content-Length are hidden, and the content length reports -1, because both
 * describe the compressed body.
 */
package nc.lfw.core.servlet.filter.compression;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * 请求体按Content-Encoding压缩时,解压请求体的请求包装
 */
final class CompressedHttpServletRequest extends HttpServletRequestWrapper {
	private final CompressingStreamFactory factory;
	private ServletInputStream in = null;
	private BufferedReader reader = null;

	CompressedHttpServletRequest(HttpServletRequest req, CompressingStreamFactory factory,
			CompressingFilterContext context) {
		super(req);
		this.factory = factory;
	}

	@Override
	public ServletInputStream getInputStream() throws IOException {
		// The servlet rule allows only one of getReader and getInputStream per request. Once a
		// reader exists, a stream request fails.
		if (reader != null)
			throw new IllegalStateException("getReader() has already been called");
		return getStream();
	}

	@Override
	public BufferedReader getReader() throws IOException {
		if (reader == null) {
			// The check runs only when no reader exists yet, so repeated getReader calls return
			// the same reader.
			if (in != null)
				throw new IllegalStateException("getInputStream() has already been called");
			String enc = getCharacterEncoding();
			// With no character encoding on the request, the body is decoded as ISO-8859-1.
			reader = new BufferedReader(new InputStreamReader(getStream(), enc == null ? "ISO-8859-1" : enc));
		}
		return reader;
	}

	private ServletInputStream getStream() throws IOException {
		if (in == null) {
			// Created only on first call, because a second decompressor over the same body would
			// start in the middle of the data.
			final InputStream source = factory.getCompressingStream(getRequest().getInputStream())
					.getCompressingInputStream();
			in = new ServletInputStream() {
				private boolean finished = false;

				@Override
				public int read() throws IOException {
					int b = source.read();
					// Set from every read result, so isFinished turns true once the source returns
					// -1, the end-of-stream value.
					finished = b == -1;
					return b;
				}

				@Override
				public int read(byte[] b, int off, int len) throws IOException {
					int n = source.read(b, off, len);
					finished = n == -1;
					return n;
				}

				@Override
				public void close() throws IOException {
					source.close();
				}

				@Override
				public boolean isFinished() {
					return finished;
				}

				@Override
				public boolean isReady() {
					// Always reports ready, since reads on this stream block until data is
					// available.
					return true;
				}

				@Override
				public void setReadListener(ReadListener listener) {
					throw new UnsupportedOperationException();
				}
			};
		}
		return in;
	}

	// 解压后的长度未知
	@Override
	public int getContentLength() {
		return -1;
	}

	@Override
	public long getContentLengthLong() {
		return -1;
	}

	@Override
	public String getHeader(String name) {
		// Hidden case-insensitively, so code downstream does not decompress the body again or
		// trust the compressed length.
		if ("Content-Encoding".equalsIgnoreCase(name) || "Content-Length".equalsIgnoreCase(name))
			return null;
		return super.getHeader(name);
	}
}
