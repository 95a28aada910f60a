/*
 * Adapts the LfwLogger interface to the static nc.bs.logging.Logger. Each method first checks
 * whether its level is enabled, and only then forwards the same arguments to the matching Logger
 * method. Instances hold no state, so every instance writes through the same static Logger, and
 * the level setting is decided there.
 */
package nc.lfw.log;

import nc.bs.logging.Logger;

/**
 * NC日志功能实现类
 */
public class LfwLogImplForNC implements LfwLogger {

    public LfwLogImplForNC(String clazzName)
    {
        // Nothing to do...
    }

    /* (non-Javadoc)
     * @see nc.lfw.log.LfwLogger#debug(java.lang.Object)
     */
    public void debug(Object message)
    {
        // The level check means a disabled level passes nothing to Logger; every method below
        // repeats this guard-then-forward pattern.
        if (Logger.isDebugEnabled())
            Logger.debug(message);
    }

    /* (non-Javadoc)
     * @see nc.lfw.log.LfwLogger#debug(java.lang.Object,java.lang.Class,java.lang.String)
     */
    public void debug(Object message, Class owner, String location)
    {
        // owner and location are forwarded unchanged, and nothing here checks them for null before
        // passing them on.
        if (Logger.isDebugEnabled())
            Logger.debug(message, owner, location);

    }

    /* (non-Javadoc)
     * @see nc.lfw.log.LfwLogger#info(java.lang.Object)
     */
    public void info(Object message)
    {
        if (Logger.isInfoEnabled())
            Logger.info(message);
    }

    /* (non-Javadoc)
     * @see nc.lfw.log.LfwLogger#info(java.lang.Object,java.lang.Class,java.lang.String)
     */
    public void info(Object message, Class owner, String location)
    {
        if (Logger.isInfoEnabled())
            Logger.info(message, owner, location);

    }

    /* (non-Javadoc)
     * @see nc.lfw.log.LfwLogger#error(java.lang.Object)
     */
    public void error(Object message)
    {
        if (Logger.isErrorEnabled())
            Logger.error(message);
    }

    /* (non-Javadoc)
     * @see nc.lfw.log.LfwLogger#error(java.lang.Object,java.lang.Class,java.lang.String)
     */
    public void error(Object message, Class owner, String location)
    {
        if (Logger.isErrorEnabled())
            Logger.error(message, owner, location);

    }

    /* (non-Javadoc)
     * @see nc.lfw.log.LfwLogger#error(java.lang.Object,java.lang.Throwable,java.lang.Class,java.lang.String)
     */
    public void error(Object message, Throwable error, Class owner, String location)
    {
        // The four-argument form carries the throwable together with owner and location, and it is
        // gated by the same error-level check as the other error overloads.
        if (Logger.isErrorEnabled())
            Logger.error(message, error, owner, location);

    }

    /* (non-Javadoc)
     * @see nc.lfw.log.LfwLogger#error(java.lang.Object,java.lang.Throwable)
     */
    public void error(Object message, Throwable error)
    {
        // This two-argument form passes the throwable without any owner or location.
        if (Logger.isErrorEnabled())
            Logger.error(message, error);
    }

    /* (non-Javadoc)
     * @see nc.lfw.log.LfwLogger#warn(java.lang.Object)
     */
    public void warn(Object message)
    {
        if (Logger.isWarnEnabled())
            Logger.warn(message);
    }

    /* (non-Javadoc)
     * @see nc.lfw.log.LfwLogger#warn(java.lang.Object,java.lang.Class,java.lang.String)
     */
    public void warn(Object message, Class owner, String location)
    {
        if (Logger.isWarnEnabled())
            Logger.warn(message, owner, location);

    }

    /* (non-Javadoc)
     * @see nc.lfw.log.LfwLogger#warn(java.lang.Object,java.lang.Throwable,java.lang.Class,java.lang.String)
     */
    public void warn(Object message, Throwable error, Class owner, String location)
    {
        // The warn overloads that take a throwable are gated by isWarnEnabled, not by the error
        // level, so they follow the warn setting.
        if (Logger.isWarnEnabled())
            Logger.warn(message, error, owner, location);

    }

    /* (non-Javadoc)
     * @see nc.lfw.log.LfwLogger#warn(java.lang.Object,java.lang.Throwable)
     */
    public void warn(Object message, Throwable error)
    {
        if (Logger.isWarnEnabled())
            Logger.warn(message, error);
    }

}
