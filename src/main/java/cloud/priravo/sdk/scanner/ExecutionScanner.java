/*
 * Runs a scanner that never uses monitoring and delivers messages only through the run loop's
 * scheduled executions. Immediate sends are dropped. Delayed sends become SendMessageTask
 * runnables that post the message back to this scanner's run loop once the delay has passed.
 */
package cloud.priravo.sdk.scanner;

import cloud.priravo.sdk.internal.interfaces.BluetoothPlatform;
import cloud.priravo.sdk.internal.interfaces.Clock;
import cloud.priravo.sdk.internal.interfaces.FileManager;
import cloud.priravo.sdk.internal.interfaces.HandlerManager;
import cloud.priravo.sdk.settings.SettingsManager;

public class ExecutionScanner extends AbstractScanner {

    public ExecutionScanner(SettingsManager settingsManager,
                            Clock clock,
                            FileManager fileManager,
                            HandlerManager handlerManager,
                            BluetoothPlatform bluetoothPlatform) {
        // The hard-coded false means this scanner is always built with monitoring off, whatever
        // the settings say.
        super(settingsManager, false, clock, fileManager, handlerManager, bluetoothPlatform);
    }

    @Override
    public void sendMessage(final int message) {
        // Intentionally empty; messages are only delivered through scheduled executions.
    }

    @Override
    void scheduleMessage(final int message, final long delay) {
        // The task keeps a reference to this scanner and reads its run loop only when it fires.
        getRunLoop().scheduleExecution(new SendMessageTask(this, message), delay);
    }

    @Override
    protected void clearScheduled() {
        // Cancellation of pending delayed messages goes to the run loop, because that is where
        // scheduleMessage queued them.
        getRunLoop().clearScheduledExecutions();
    }

}
