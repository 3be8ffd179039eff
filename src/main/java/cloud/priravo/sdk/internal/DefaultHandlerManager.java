/*
 * Gives each caller a RunLoop on a new ProxiRunLoop background thread; getLooper waits until that
 * thread's looper is ready.
 */
package cloud.priravo.sdk.internal;

import android.os.HandlerThread;

import cloud.priravo.sdk.internal.interfaces.HandlerManager;

public class DefaultHandlerManager implements HandlerManager {

    @Override
    public RunLoop getRunLoop(RunLoop.MessageHandler handler) {
        HandlerThread thread = new HandlerThread("ProxiRunLoop");
        thread.start();
        return new RunLoop(thread.getLooper(), handler);
    }
}
