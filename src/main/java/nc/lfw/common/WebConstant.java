package nc.lfw.common;

/**
 * Web层公用常量
 */
public interface WebConstant {
	/**
	 * session中保存调试模式标志的key
	 */
	public static final String DEBUG_MODE = "DEBUG_MODE";
}
