/*
 * Wraps a response so that its body is compressed with the chosen encoding. getOutputStream and
 * getWriter share one lazy wrapper stream, and only one of them may be used. The first byte
 * written sets Content-Encoding and Vary and opens the compressing stream, so an empty response
 * goes out uncompressed. close flushes the writer, finishes the compressor and flushes the real
 * output, and later writes then fail. Any Content-Length set by the application is dropped, since
 * it would describe the uncompressed size.
 */
package nc.lfw.core.servlet.filter.compression;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * 压缩输出的响应包装。写出第一个字节时设置Content-Encoding并开始压缩,
 * 没有写出内容的响应(重定向、出错等)不压缩;close结束压缩并写出剩余数据,可重复调用。
 */
public final class CompressingHttpServletResponse extends HttpServletResponseWrapper {
	private final CompressingStreamFactory factory;
	private final String encoding;
	/**
	 * Stays null until the first byte is written. isCompressing reports whether that has happened.
	 */
	private CompressingOutputStream compressingStream = null;
	private ServletOutputStream out = null;
	private PrintWriter writer = null;
	private boolean closed = false;

	CompressingHttpServletResponse(HttpServletResponse res, CompressingStreamFactory factory, String encoding,
			CompressingFilterContext context) {
		super(res);
		this.factory = factory;
		this.encoding = encoding;
	}

	public boolean isCompressing() {
		return compressingStream != null;
	}

	@Override
	public ServletOutputStream getOutputStream() throws IOException {
		if (writer != null)
			throw new IllegalStateException("getWriter() has already been called");
		return getStream();
	}

	@Override
	public PrintWriter getWriter() throws IOException {
		if (writer == null) {
			if (out != null)
				throw new IllegalStateException("getOutputStream() has already been called");
			// The writer encodes with the response's character encoding and writes through the
			// compressing wrapper stream.
			writer = new PrintWriter(new OutputStreamWriter(getStream(), getCharacterEncoding()));
		}
		return writer;
	}

	private ServletOutputStream getStream() throws IOException {
		if (out == null) {
			out = new ServletOutputStream() {
				@Override
				public void write(int b) throws IOException {
					start().write(b);
				}

				@Override
				public void write(byte[] b, int off, int len) throws IOException {
					// Zero-length writes are skipped, so they neither start compression nor set
					// the encoding headers.
					if (len > 0)
						start().write(b, off, len);
				}

				@Override
				public void flush() throws IOException {
					// Before compression has started there is nothing buffered, so flush does
					// nothing.
					if (compressingStream != null)
						compressingStream.getCompressingOutputStream().flush();
				}

				@Override
				public void close() throws IOException {
					// Closing the servlet stream finishes the whole response through the outer
					// close.
					CompressingHttpServletResponse.this.close();
				}

				@Override
				public boolean isReady() {
					return true;
				}

				@Override
				public void setWriteListener(WriteListener listener) {
					throw new UnsupportedOperationException();
				}
			};
		}
		return out;
	}

	private java.io.OutputStream start() throws IOException {
		// Writing after close fails with an IOException instead of appending to a finished stream.
		if (closed)
			throw new IOException("response is closed");
		if (compressingStream == null) {
			HttpServletResponse res = (HttpServletResponse) getResponse();
			// Headers are set before the first byte reaches the underlying response, while they
			// can still be changed.
			res.setHeader("Content-Encoding", encoding);
			res.addHeader("Vary", "Accept-Encoding");
			compressingStream = factory.getCompressingStream(res.getOutputStream());
		}
		return compressingStream.getCompressingOutputStream();
	}

	/**
	 * 结束压缩,写出缓冲中的数据
	 */
	public void close() throws IOException {
		// Repeated calls return at once, so close can be called more than once.
		if (closed)
			return;
		// Characters still buffered in the writer are pushed into the compressor before it is
		// finished.
		if (writer != null)
			writer.flush();
		closed = true;
		if (compressingStream != null) {
			// finish writes the remaining compressed data and trailer without closing the
			// underlying response stream, which is then flushed.
			compressingStream.finish();
			getResponse().getOutputStream().flush();
		}
	}

	@Override
	public void flushBuffer() throws IOException {
		// Flushes the writer, then the wrapper stream, then the real response, so data passes
		// through each layer in turn.
		if (writer != null)
			writer.flush();
		if (out != null)
			out.flush();
		super.flushBuffer();
	}

	// 压缩后长度改变,忽略应用设置的内容长度
	@Override
	public void setContentLength(int len) {
	}

	@Override
	public void setContentLengthLong(long len) {
	}

	@Override
	public void setHeader(String name, String value) {
		// Content-Length is also dropped when set as a named header, case-insensitively, so no
		// path can set a wrong length.
		if (!"Content-Length".equalsIgnoreCase(name))
			super.setHeader(name, value);
	}

	@Override
	public void addHeader(String name, String value) {
		if (!"Content-Length".equalsIgnoreCase(name))
			super.addHeader(name, value);
	}

	@Override
	public void setIntHeader(String name, int value) {
		if (!"Content-Length".equalsIgnoreCase(name))
			super.setIntHeader(name, value);
	}

	@Override
	public void addIntHeader(String name, int value) {
		if (!"Content-Length".equalsIgnoreCase(name))
			super.addIntHeader(name, value);
	}
}
