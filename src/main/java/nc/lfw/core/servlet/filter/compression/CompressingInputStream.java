package nc.lfw.core.servlet.filter.compression;

import java.io.IOException;
import java.io.InputStream;

/**
 * Supplies the decompressing input stream used for request bodies that arrive encoded.
 */
interface CompressingInputStream {

	/**
	 * Returns configured instances of compressing input streams
	 */
	public InputStream getCompressingInputStream() throws IOException;
}
