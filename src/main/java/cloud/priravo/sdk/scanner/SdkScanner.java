/*
 * Runs a scanner that splits message delivery between two mechanisms. Immediate messages go
 * straight to the run loop. Delayed messages are handed to the service scheduler as one named job,
 * with the message number carried as text. After the base constructor has run, it also gets its
 * injected members from the SDK component.
 */
package cloud.priravo.sdk.scanner;

import cloud.priravo.ProxiSdk;
import cloud.priravo.sdk.internal.interfaces.BluetoothPlatform;
import cloud.priravo.sdk.internal.interfaces.Clock;
import cloud.priravo.sdk.internal.interfaces.FileManager;
import cloud.priravo.sdk.internal.interfaces.HandlerManager;
import cloud.priravo.sdk.settings.SettingsManager;

public class SdkScanner extends AbstractScanner {

    public static final String SCANNER_EVENT = "cloud.priravo.sdk.scanner.SDKScanner.SCANNER_EVENT";

    public SdkScanner(SettingsManager settingsManager,
                      boolean runMonitoring,
                      Clock clock,
                      FileManager fileManager,
                      HandlerManager handlerManager,
                      BluetoothPlatform bluetoothPlatform) {
        super(settingsManager, runMonitoring, clock, fileManager, handlerManager, bluetoothPlatform);

        // Injection runs after super(...), so any injected fields are set only once the base
        // scanner has been fully constructed.
        ProxiSdk.getComponent().injectMembers(this);
    }

    @Override
    public void sendMessage(final int message) {
        getRunLoop().sendMessage(message);
    }

    @Override
    protected void scheduleMessage(final int message, final long delay) {
        // The int message is turned into a string payload, for example 5 becomes "5". Every
        // delayed scanner message uses the same job name.
        getServiceScheduler().scheduleDelayed("SEND_SCANNER_MESSAGE_JOB", delay, String.valueOf(message));
    }

    /**
     * Empty because delayed messages here live in the service scheduler rather than the run loop,
     * so there are no run-loop executions to drop.
     */
    @Override
    protected void clearScheduled() {
    }

}
