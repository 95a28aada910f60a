package nc.lfw.log;

/**
 * 日志管理器
 */

public final class LoggerManager {

    /**
     * 获取日志实例
     *
     * @param clazzName Class Name
     * @return LfwLogger LfwLogger的实例
     */
    public static LfwLogger getLogger(String clazzName)
    {
        // Each call builds a new instance; nothing is cached, and the name does not affect where
        // output goes.
        return new LfwLogImplForNC(clazzName);
    }

    /**
     * 获取日志实例
     *
     * 此处没有判断clazz是否为null，外部请自行判断
     *
     * @param clazz
     * @return LfwLogger LfwLogger的实例
     */
    public static LfwLogger getLogger(Class clazz)
    {
        return new LfwLogImplForNC(clazz.getName());
    }
}
