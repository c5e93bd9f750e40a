/*
 * Gives each class a logger whose tag and threshold come from that class's LogConfig annotation,
 * read once in getLog. A class without the annotation logs under its simple name at level D. The d
 * and i methods write only when the configured level is at or below their own, while w and e
 * always write.
 */
package ru.pelraro.util.log;

/**
 * Writes to the device log under the tag of the class's LogConfig, dropping messages below its level.
 */
public class Log {
    private final String tag;
    private final Level level;

    private Log(String tag, Level level) {
        this.tag = tag;
        this.level = level;
    }

    public static Log getLog(Class<?> cls) {
        LogConfig config = cls.getAnnotation(LogConfig.class);
        return config == null ? new Log(cls.getSimpleName(), Level.D) : new Log(config.logTag(), config.logLevel());
    }

    public void d(String message) {
        // Uses enum order: with level I, I.compareTo(D) is positive, so the message is dropped;
        // with V or D it is written.
        if (level.compareTo(Level.D) <= 0) {
            android.util.Log.d(tag, message);
        }
    }

    public void i(String message) {
        if (level.compareTo(Level.I) <= 0) {
            android.util.Log.i(tag, message);
        }
    }

    public void w(String message) {
        android.util.Log.w(tag, message);
    }

    public void w(String message, Throwable throwable) {
        android.util.Log.w(tag, message, throwable);
    }

    public void e(String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
