/*
 * Reads the compression filter's path settings from its init parameters and compiles each
 * comma-separated entry into a regex. The include flag tells whether the patterns list paths to
 * compress or paths to skip. An empty list means every path is compressed.
 */
package nc.lfw.core.servlet.filter.compression;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.FilterConfig;

/**
 * CompressingFilter的配置,取自过滤器的初始化参数:
 * includePathPatterns / excludePathPatterns 以逗号分隔的正则(匹配整个请求URI),二者只能配置其一;
 * 都不配置时压缩所有路径。
 */
final class CompressingFilterContext {
	private final List<Pattern> pathPatterns = new ArrayList<Pattern>();
	private final boolean includePathPatterns;

	CompressingFilterContext(FilterConfig filterConfig) {
		String include = filterConfig.getInitParameter("includePathPatterns");
		String exclude = filterConfig.getInitParameter("excludePathPatterns");
		// Setting both parameters is rejected when the filter starts.
		if (include != null && exclude != null)
			throw new IllegalArgumentException("only one of includePathPatterns and excludePathPatterns may be set");
		includePathPatterns = include != null;
		String patterns = include != null ? include : exclude;
		if (patterns != null) {
			// For example, "/a/.*, ,/b" gives two patterns, "/a/.*" and "/b", because blank
			// entries are skipped after trimming.
			String[] items = patterns.split(",");
			for (int i = 0; i < items.length; i++) {
				if (items[i].trim().length() > 0)
					pathPatterns.add(Pattern.compile(items[i].trim()));
			}
		}
	}

	List<Pattern> getPathPatterns() {
		return pathPatterns;
	}

	boolean isIncludePathPatterns() {
		return includePathPatterns;
	}
}
