package cloud.priravo.sdk.internal.interfaces;

import cloud.priravo.sdk.internal.RunLoop;

public interface HandlerManager {
    /**
     * A run loop on its own background thread, delivering its messages to the given handler.
     */
    RunLoop getRunLoop(RunLoop.MessageHandler handler);
}
