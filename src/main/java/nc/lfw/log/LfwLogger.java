/*
 * Declares logging operations for the debug, info, error and warn levels. Each takes its message
 * as Object and can optionally take an owning Class, a location string and a Throwable.
 * LfwLogImplForNC implements it, and LoggerManager returns that implementation.
 */
package nc.lfw.log;

/**
 * LFW日志建议接口
 * 1. 其中所有Message都不是String，是Object
 * 2. 实际使用仍然是NC日志实现
 */
public interface LfwLogger {


    public void debug(final Object message);

    /**
     * Class is used here as a raw type, and the rawtypes suppression silences the warning for it.
     */
    @SuppressWarnings({ "rawtypes", "unused" })
    public void debug(final Object message, final Class owner, final String location);

    public void info(final Object message);

    @SuppressWarnings({ "rawtypes", "unused" })
    public void info(final Object message, final Class owner, final String location);

    public void error(final Object message);

    @SuppressWarnings({ "rawtypes", "unused" })
    public void error(final Object message, final Class owner, final String location);

		/**
		 * Only error and warn have variants that take a Throwable; debug and info do not.
		 */
		@SuppressWarnings({ "rawtypes", "unused" })
    public void error(final Object message, final Throwable t, final Class owner, final String location);

    public void error(final Object message, final Throwable t);

    public void warn(final Object message);

    @SuppressWarnings({ "rawtypes", "unused" })
    public void warn(final Object message, final Class owner, final String location);

    @SuppressWarnings({ "rawtypes", "unused" })
    public void warn(final Object message, final Throwable t, final Class owner, final String location);

    public void warn(final Object message, final Throwable t);
}
