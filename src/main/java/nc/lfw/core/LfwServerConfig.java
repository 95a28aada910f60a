/*
 * Reads each setting from the system property named "lfw." plus a key, and returns the listed
 * default when the property is unset. Values come back as strings and are not parsed.
 */
package nc.lfw.core;

/**
 * 平台服务配置,取自系统属性lfw.*,未配置时用缺省值
 */
public class LfwServerConfig {

	private String get(String key, String defaultValue) {
		// Example: starting the JVM with -Dlfw.themeId=blue makes getDefaultThemeId return "blue".
		return System.getProperty("lfw." + key, defaultValue);
	}

	/**
	 * "1"表示使用LoadRunner测试工具
	 */
	public String getLoadRunnerAdpater() {
		return get("loadRunner", "0");
	}

	public String getDefaultThemeId() {
		return get("themeId", "webclassic");
	}

	public String getDefaultLangId() {
		return get("langId", "simpchn");
	}

	public String getDefaultOpenNodeMode() {
		return get("openNodeMode", "0");
	}

	/**
	 * 与服务器保持连接的周期(秒)
	 */
	public String getDefaultConnectServerCycle() {
		return get("connectServerCycle", "300");
	}

	/**
	 * 公告刷新周期(秒)
	 */
	public String getDefaultNoticeRefreshCycle() {
		return get("noticeRefreshCycle", "300");
	}

	/**
	 * 待办工作刷新周期(秒)
	 */
	public String getDefaultJobRefreshCycle() {
		return get("jobRefreshCycle", "300");
	}

	public String getDefaultTempFilePath() {
		// Falls back to the JVM's java.io.tmpdir when lfw.tempFilePath is unset.
		return get("tempFilePath", System.getProperty("java.io.tmpdir"));
	}
}
