package nc.lfw.core.servlet.filter.compression;

import java.io.IOException;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.lfw.core.CalHttpServletResponse;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;

public final class CompressingFilter implements Filter {

	// ~ Static fields/initializers
	// *********************************************

	/**
	 * Key used to store a flag in the request to indicate the filter was
	 * applied.
	 */
	private static final String ALREADY_APPLIED_KEY = "com.planetj.servlet.filter.compression.AlreadyApplied";

	/**
	 * Key for forcing the encoding
	 */
	public static final String FORCE_ENCODING_KEY = "com.planet.servlet.filter.compression.ForceEncoding";

	/**
	 * Key for checking if a response was compressed
	 */
	public static final String COMPRESSED_KEY = "com.planetj.servlet.filter.compression.Compressed";

	// ~ Instance fields
	// ********************************************************

	/**
	 * Configuration information for filter.
	 */
	private CompressingFilterContext context;

	/**
	 * The Log instance.
	 */
	private LfwLogger logger;

	// ~ Methods
	// ********************************************************************

	/**
	 * Initializes the CompressingFilter.
	 * 
	 * @param filterConfig
	 *            The filter configuration object.
	 * @throws ServletException
	 *             if an exception occurs that interrupts the filter's normal
	 *             operation
	 */
	@Override
    public void init(FilterConfig filterConfig) throws ServletException {
		assert filterConfig != null;
		this.context = new CompressingFilterContext(filterConfig);
		this.logger = LoggerManager.getLogger(this.getClass());
		this.logger.info("CompressingFilter has initialized");
	}

	/**
	 * Passes the request and response down the chain, wrapping them for
	 * compression where possible.
	 * 
	 * @param req
	 *            Request to be filtered.
	 * @param res
	 *            Response to be filtered.
	 * @param filterChain
	 *            FilterChain of filters interested in the (req, resp) message
	 *            event.
	 * @throws IOException
	 *             if an I/O error occurs during the processing of this request
	 * @throws ServletException
	 *             if an exception occurs that interrupts the filter's normal
	 *             operation
	 */
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain filterChain) throws IOException,
			ServletException {
		// When stream compression is switched off globally, the request and response pass through
		// unwrapped and no already-applied flag is set.
		if (!LfwRuntimeEnvironment.isCompressStream()) {
			filterChain.doFilter(req, res);
			return;
		}

		ServletRequest filterRequest = getRequest(req);
		ServletResponse filterResponse = getResponse(req, res);

		// Recorded before the null fallbacks below, because after them filterResponse is never
		// null and the flag could not tell a wrapper from the raw response.
		boolean attemptingToCompressResponse = filterResponse != null;

		if (filterRequest == null)
			filterRequest = req;
		if (filterResponse == null)
			filterResponse = res;

		// only filter once per request
		req.setAttribute(ALREADY_APPLIED_KEY, Boolean.TRUE);

		// pass filtered request and response to the chain
		filterChain.doFilter(filterRequest, filterResponse);

		// Only a response built by getResponse is a CompressingHttpServletResponse, so the cast
		// below is guarded by this flag.
		if (attemptingToCompressResponse) {
			// flush the data held in the buffer
			CompressingHttpServletResponse c = (CompressingHttpServletResponse) filterResponse;
			try {
				// Closing after the chain returns writes out whatever the compressing wrapper
				// still buffers; a failure here is logged rather than rethrown because the chain
				// has already run.
				c.close();
			} catch (IOException ioe) {
				logger.error("Error while flushing buffer", ioe);
			}

			// COMPRESSED_KEY is set only when the wrapper actually compressed, so later code can
			// tell a compressed reply from a passed-through one.
			if (c.isCompressing()) {
				filterRequest.setAttribute(COMPRESSED_KEY, Boolean.TRUE);
			}
		}
	}

	/**
	 * Returns a request wrapper that decompresses the body, or null when there is no
	 * Content-Encoding header or the encoding is not supported.
	 */
	private ServletRequest getRequest(final ServletRequest req) {
		HttpServletRequest httpReq = (HttpServletRequest) req;

		String contentEncoding = httpReq.getHeader("Content-Encoding");
		if (contentEncoding == null)
			return null;

		if (!CompressingStreamFactory.isSupportedRequestContentEncoding(contentEncoding))
			return null;

		return new CompressedHttpServletRequest(httpReq,
				CompressingStreamFactory.getFactoryForContentEncoding(contentEncoding), this.context);
	}

	/**
	 * Returns a compressing response wrapper, or null when the response is committed, this filter
	 * already ran for the request, the best encoding is identity, or the path is excluded.
	 */
	private ServletResponse getResponse(final ServletRequest req, final ServletResponse res) {
		// The already-applied attribute stops nested dispatches such as forwards or includes from
		// wrapping the output a second time.
		if (res.isCommitted() || req.getAttribute(ALREADY_APPLIED_KEY) != null) {
			logger.debug("Response committed or filter has already been applied");
			return null;
		}

		HttpServletRequest httpReq = (HttpServletRequest) req;
		HttpServletResponse httpRes = (HttpServletResponse) res;

		// determine the encoding to use
		String encoding = CompressingStreamFactory.getBestContentEncoding(httpReq);
		assert encoding != null;
		if ("identity".equals(encoding))
			return null;

		// only compress paths accepted by the configured patterns
		String path = httpReq.getRequestURI();
		if (!isCompressablePath(path))
			return null;

		CompressingStreamFactory compressingStreamFactory = CompressingStreamFactory.getFactoryForContentEncoding(encoding);

		// The compressing wrapper is built on top of a CalHttpServletResponse that wraps the raw
		// response.
		CalHttpServletResponse calHttpRes = new CalHttpServletResponse(httpRes);
		return new CompressingHttpServletResponse(calHttpRes, compressingStreamFactory, encoding, this.context);
	}

	/**
	 * Destroys the CompressingFilter.
	 */
	@Override
    public void destroy() {
		this.logger.info("CompressingFilter is being destroyed...");
	}

	/**
	 * With include mode on, only URIs matching a pattern are compressed; with it off, the patterns
	 * list exclusions. A null URI matches nothing, so it is compressed only in exclude mode.
	 */
	private boolean isCompressablePath(final String requestURI) {
		boolean found = false;
		if (requestURI != null) {
			for (Pattern urlPattern : this.context.getPathPatterns()) {
				// matches() must cover the whole URI, so a pattern matching just a prefix is not
				// enough.
				if (urlPattern.matcher(requestURI).matches()) {
					found = true;
					break;
				}
			}
		}

		return this.context.isIncludePathPatterns() ? found : !found;
	}
}
