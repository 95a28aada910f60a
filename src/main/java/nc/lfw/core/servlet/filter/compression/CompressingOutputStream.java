package nc.lfw.core.servlet.filter.compression;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Supplies the compressing output stream; finish must be called so the compressed data is
 * completed.
 */
interface CompressingOutputStream {

	/**
	 * Returns configured instances of compressing output streams
	 */
	public OutputStream getCompressingOutputStream();

	/**
	 * Finish compression
	 */
	public void finish() throws IOException;
}
