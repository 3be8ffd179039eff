/*
 * One shared instance, reachable as logger or instance, writes to android.util.Log under one tag;
 * logError, logException and logMessage only delegate to error or i.
 */
package cloud.priravo.sdk;

import android.util.Log;

/**
 * The SDK's log. Errors are always written; other messages only while logging is enabled.
 */
public final class SdkLog {

    private static final String TAG = "ProxiSdk";

    public static final SdkLog logger = new SdkLog();
    public static final SdkLog instance = logger;

    /**
     * Volatile so a setEnabled call on one thread is seen by logging on others; it starts as
     * BuildConfig.DEBUG, which is false in this build, so only errors appear until it is enabled.
     */
    private volatile boolean enabled = BuildConfig.DEBUG;

    private SdkLog() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void i(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    public void debug(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public void warn(String message) {
        if (enabled) {
            Log.w(TAG, message);
        }
    }

    public void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public void logError(String message, Exception exception) {
        error(message, exception);
    }

    public void logException(String message, Exception exception) {
        error(message, exception);
    }

    public void logMessage(String message) {
        i(message);
    }
}
