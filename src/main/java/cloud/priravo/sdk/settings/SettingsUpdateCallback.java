package cloud.priravo.sdk.settings;

/**
 * Told when a new settings document changes one of the periodic intervals (milliseconds).
 */
public interface SettingsUpdateCallback {
    void onSettingsUpdateIntervalChange(long interval);

    void onHistoryUploadIntervalChange(long interval);

    void onLayoutUpdateIntervalChange(long interval);

    void onWifiScanBackgroundWaitChange(long interval);
}
