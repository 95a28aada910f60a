/*
 * Selects and builds gzip or deflate streams for the compression filter. Each encoding has one
 * factory instance, which wraps an output stream for compressing response bodies and an input
 * stream for decompressing request bodies. Static helpers check whether a request's
 * Content-Encoding is supported and pick the best response encoding from a forced request
 * attribute or the Accept-Encoding header. Encoding names are trimmed and lower-cased before
 * comparison.
 */
package nc.lfw.core.servlet.filter.compression;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

import javax.servlet.http.HttpServletRequest;

/**
 * 各内容编码(gzip、deflate)的压缩/解压流工厂
 */
abstract class CompressingStreamFactory {
	static final String GZIP = "gzip";
	static final String X_GZIP = "x-gzip";
	static final String DEFLATE = "deflate";
	static final String IDENTITY = "identity";

	/**
	 * Serves both gzip and x-gzip. Creating GZIPOutputStream writes the gzip header to the
	 * response at once.
	 */
	private static final CompressingStreamFactory GZIP_FACTORY = new CompressingStreamFactory() {
		@Override
		CompressingOutputStream getCompressingStream(final OutputStream out) throws IOException {
			final GZIPOutputStream gzip = new GZIPOutputStream(out);
			return new CompressingOutputStream() {
				public OutputStream getCompressingOutputStream() {
					return gzip;
				}

				public void finish() throws IOException {
					gzip.finish();
				}
			};
		}

		@Override
		CompressingInputStream getCompressingStream(final InputStream in) {
			return new CompressingInputStream() {
				public InputStream getCompressingInputStream() throws IOException {
					// A new GZIPInputStream is made on each call and reads the gzip header from
					// the body when constructed, so a malformed header fails here with an
					// IOException.
					return new GZIPInputStream(in);
				}
			};
		}
	};

	private static final CompressingStreamFactory DEFLATE_FACTORY = new CompressingStreamFactory() {
		@Override
		CompressingOutputStream getCompressingStream(final OutputStream out) {
			// DeflaterOutputStream with the default Deflater produces zlib-wrapped data.
			final DeflaterOutputStream deflater = new DeflaterOutputStream(out);
			return new CompressingOutputStream() {
				public OutputStream getCompressingOutputStream() {
					return deflater;
				}

				public void finish() throws IOException {
					deflater.finish();
				}
			};
		}

		@Override
		CompressingInputStream getCompressingStream(final InputStream in) {
			return new CompressingInputStream() {
				public InputStream getCompressingInputStream() {
					return new InflaterInputStream(in);
				}
			};
		}
	};

	abstract CompressingOutputStream getCompressingStream(OutputStream out) throws IOException;

	abstract CompressingInputStream getCompressingStream(InputStream in);

	static boolean isSupportedRequestContentEncoding(String contentEncoding) {
		// For example, " X-GZIP " becomes "x-gzip" and is accepted. "br" is not.
		String enc = contentEncoding.trim().toLowerCase();
		return GZIP.equals(enc) || X_GZIP.equals(enc) || DEFLATE.equals(enc);
	}

	static CompressingStreamFactory getFactoryForContentEncoding(String contentEncoding) {
		String enc = contentEncoding.trim().toLowerCase();
		if (GZIP.equals(enc) || X_GZIP.equals(enc))
			return GZIP_FACTORY;
		if (DEFLATE.equals(enc))
			return DEFLATE_FACTORY;
		// An unsupported encoding yields null, which callers must check.
		return null;
	}

	/**
	 * 按请求属性CompressingFilter.FORCE_ENCODING_KEY或请求头Accept-Encoding选择响应的内容编码:
	 * 优先gzip,其次deflate,都不接受时为identity
	 */
	static String getBestContentEncoding(HttpServletRequest req) {
		Object forced = req.getAttribute(CompressingFilter.FORCE_ENCODING_KEY);
		// A forced value is used only if it is identity or a supported encoding. Any other forced
		// value falls through to the header.
		if (forced != null) {
			String enc = forced.toString().trim().toLowerCase();
			if (IDENTITY.equals(enc) || getFactoryForContentEncoding(enc) != null)
				return enc;
		}
		String accept = req.getHeader("Accept-Encoding");
		if (accept == null)
			return IDENTITY;
		boolean gzip = false;
		boolean xgzip = false;
		boolean deflate = false;
		String[] items = accept.split(",");
		for (int i = 0; i < items.length; i++) {
			String[] parts = items[i].split(";");
			String coding = parts[0].trim().toLowerCase();
			if (isZeroQuality(parts))
				continue;
			// A "*" entry counts as accepting gzip.
			if (GZIP.equals(coding) || "*".equals(coding))
				gzip = true;
			else if (X_GZIP.equals(coding))
				xgzip = true;
			else if (DEFLATE.equals(coding))
				deflate = true;
		}
		if (gzip)
			return GZIP;
		if (xgzip)
			return X_GZIP;
		if (deflate)
			return DEFLATE;
		return IDENTITY;
	}

	/**
	 * Looks at the first q= parameter only. For example, "q=0.0" gives true and "q=0.1" gives
	 * false, and an unreadable value counts as nonzero.
	 */
	private static boolean isZeroQuality(String[] parts) {
		for (int i = 1; i < parts.length; i++) {
			String param = parts[i].trim();
			if (param.startsWith("q=")) {
				try {
					return Double.parseDouble(param.substring(2).trim()) <= 0;
				} catch (NumberFormatException e) {
					return false;
				}
			}
		}
		return false;
	}
}
