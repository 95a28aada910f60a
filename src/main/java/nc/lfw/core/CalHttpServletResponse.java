/*
 * Counts bytes written to the client by wrapping the real output stream in a counting stream,
 * created once on first use. A writer, if one is requested, sits on top of that same counting
 * stream and uses the response's character encoding, so text is counted after encoding. The usual
 * servlet rule holds: whichever of getOutputStream and getWriter is called first rules out the
 * other.
 */
package nc.lfw.core;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * 统计写往客户端的字节数的响应包装
 */
public class CalHttpServletResponse extends HttpServletResponseWrapper {
	private long totalCount = 0;
	private ServletOutputStream out = null;
	private PrintWriter writer = null;

	public CalHttpServletResponse(HttpServletResponse res) {
		super(res);
	}

	/**
	 * Text still held in the writer's buffer is not yet counted; call flushBuffer first to include
	 * it.
	 */
	public long getTotalCount() {
		return totalCount;
	}

	@Override
	public ServletOutputStream getOutputStream() throws IOException {
		if (writer != null)
			throw new IllegalStateException("getWriter() has already been called");
		if (out == null) {
			final ServletOutputStream target = super.getOutputStream();
			out = new ServletOutputStream() {
				@Override
				public void write(int b) throws IOException {
					target.write(b);
					totalCount++;
				}

				@Override
				public void write(byte[] b, int off, int len) throws IOException {
					target.write(b, off, len);
					// Adds len, the number of bytes actually passed on, not b.length; e.g.
					// write(buf, 4, 10) adds 10.
					totalCount += len;
				}

				@Override
				public void flush() throws IOException {
					target.flush();
				}

				@Override
				public void close() throws IOException {
					target.close();
				}

				@Override
				public boolean isReady() {
					return target.isReady();
				}

				@Override
				public void setWriteListener(WriteListener listener) {
					target.setWriteListener(listener);
				}
			};
		}
		return out;
	}

	@Override
	public PrintWriter getWriter() throws IOException {
		if (writer == null) {
			if (out != null)
				throw new IllegalStateException("getOutputStream() has already been called");
			ServletOutputStream stream = getOutputStream();
			// The writer keeps its own reference to the counting stream, so out is cleared. From
			// here on writer is non-null, and any later getOutputStream call throws.
			out = null;
			writer = new PrintWriter(new OutputStreamWriter(stream, getCharacterEncoding()));
		}
		return writer;
	}

	@Override
	public void flushBuffer() throws IOException {
		// Flushing the writer first pushes its buffered text through the counting stream, so
		// getTotalCount is current once flushBuffer returns.
		if (writer != null)
			writer.flush();
		super.flushBuffer();
	}
}
