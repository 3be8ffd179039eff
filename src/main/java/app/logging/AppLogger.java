/*
 * Forwards printf-style log calls to Timber at three levels besides warnings; several methods are
 * aliases, so log and debug both write debug entries, and error, e and logError all write error
 * entries.
 */
package app.logging;

import timber.log.Timber;

/**
 * The app's logging calls, printf-style formats with their arguments, passed to Timber.
 */
public final class AppLogger {

    /**
     * Private, so the class is only used through its static methods.
     */
    private AppLogger() {
    }

    public static void log(String format, Object... args) {
        Timber.d(format, args);
    }

    public static void debug(String format, Object... args) {
        Timber.d(format, args);
    }

    public static void info(String format, Object... args) {
        Timber.i(format, args);
    }

    public static void logWarning(String format, Object... args) {
        Timber.w(format, args);
    }

    public static void error(String format, Object... args) {
        Timber.e(format, args);
    }

    public static void e(String format, Object... args) {
        Timber.e(format, args);
    }

    public static void logError(String format, Object... args) {
        Timber.e(format, args);
    }
}
