/*
 * Stores the engine name passed to the constructor as is, without checking it.
 */
package nc.lfw.core;

/**
 * 客户端浏览器信息,来自请求头engine(前台脚本上报的浏览器引擎,如"IE"、"Gecko"、"WebKit")
 */
public class BrowserSniffer {
	private String engine;

	public BrowserSniffer(String engine) {
		this.engine = engine;
	}
}
