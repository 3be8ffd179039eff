/*
 * Wraps an Android Handler on a given looper, so that messages and delayed tasks run one at a time
 * on that looper's thread, with message codes going to a single MessageHandler.
 */
package cloud.priravo.sdk.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Serial message and task queue on one looper thread.
 */
public class RunLoop {

    public interface MessageHandler {
        void handleMessage(int message);
    }

    /**
     * Token that tags every scheduled execution, so the executions can be removed as a group
     * without touching plain messages, which carry no token.
     */
    private static final Object EXECUTIONS = new Object();

    private final Handler handler;

    RunLoop(Looper looper, final MessageHandler messageHandler) {
        handler = new Handler(looper, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                messageHandler.handleMessage(msg.what);
                return true;
            }
        });
    }

    public void sendMessage(int message) {
        handler.sendEmptyMessage(message);
    }

    public void scheduleExecution(Runnable runnable, long delay) {
        // The delay is counted in uptime, which stops while the device sleeps.
        handler.postAtTime(runnable, EXECUTIONS, SystemClock.uptimeMillis() + delay);
    }

    /**
     * Drops the pending executions; queued messages stay.
     */
    public void clearScheduledExecutions() {
        handler.removeCallbacksAndMessages(EXECUTIONS);
    }
}
