/*
 * Loads the stored settings map when constructed and replaces it whenever
 * updateSettingsFromNetwork gets a non-null result. Typed getters return defaults for keys that
 * are absent or not numeric. The request sends the current revision. On success, applySettings
 * snapshots four intervals, swaps and persists the map, and then notifies the callback of each
 * interval whose effective value changed. The field is volatile so getters on other threads see
 * the swapped map, and applySettings is synchronized so two results cannot interleave their
 * compare-and-notify steps.
 */
package cloud.priravo.sdk.settings;

import cloud.priravo.sdk.SdkLog;
import cloud.priravo.sdk.internal.interfaces.FileManager;
import cloud.priravo.sdk.internal.transport.interfaces.Transport;
import cloud.priravo.sdk.internal.transport.interfaces.TransportCallback;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import static cloud.priravo.sdk.SdkConstants.TimeUnits.DAY_MILLIS;
import static cloud.priravo.sdk.SdkConstants.TimeUnits.MINUTE_MILLIS;
import static cloud.priravo.sdk.SdkConstants.TimeUnits.SECOND_MILLIS;

/**
 * Holds the server's settings document (kept in a file between runs) and the defaults for what it
 * leaves out. A new document that changes a periodic interval is reported to the callback.
 */
public class SettingsManager {

    private static final String SETTINGS_FILE = "settings";
    private static final Type SETTINGS_TYPE = new TypeToken<Map<String, Object>>() {}.getType();

    private final Transport transport;
    private final FileManager fileManager;
    private volatile Map<String, Object> settings;
    private SettingsUpdateCallback callback;

    public SettingsManager(Transport transport, FileManager fileManager) {
        this.transport = transport;
        this.fileManager = fileManager;
        Map<String, Object> stored = fileManager.read(SETTINGS_FILE, SETTINGS_TYPE);
        // A null read leaves an empty map, so every getter returns its default and the first
        // request sends revision 0.
        this.settings = stored != null ? stored : new HashMap<String, Object>();
    }

    public void setSettingsUpdateCallback(SettingsUpdateCallback callback) {
        this.callback = callback;
    }

    public void updateSettingsFromNetwork() {
        transport.loadSettings(getRevision(), new TransportCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                if (result != null) {
                    applySettings(result);
                }
            }

            @Override
            public void onFailure(Exception exception) {
                SdkLog.logger.error("settings update failed", exception);
            }
        });
    }

    private synchronized void applySettings(Map<String, Object> newSettings) {
        // Old values must be read before the swap; read afterwards they would compare the new map
        // with itself and never notify.
        long settingsInterval = getSettingsUpdateInterval();
        long historyInterval = getHistoryUploadInterval();
        long layoutInterval = getLayoutUpdateInterval();
        long wifiWait = getWifiScanBackgroundWait();
        settings = newSettings;
        fileManager.write(newSettings, SETTINGS_FILE);
        // Without a callback the new map is still kept and written to the file; only the
        // notifications are skipped.
        if (callback == null) {
            return;
        }
        // Effective values are compared, so a key going from absent to its default, e.g.
        // updateInterval set to DAY_MILLIS, fires no callback.
        if (settingsInterval != getSettingsUpdateInterval()) {
            callback.onSettingsUpdateIntervalChange(getSettingsUpdateInterval());
        }
        if (historyInterval != getHistoryUploadInterval()) {
            callback.onHistoryUploadIntervalChange(getHistoryUploadInterval());
        }
        if (layoutInterval != getLayoutUpdateInterval()) {
            callback.onLayoutUpdateIntervalChange(getLayoutUpdateInterval());
        }
        if (wifiWait != getWifiScanBackgroundWait()) {
            callback.onWifiScanBackgroundWaitChange(getWifiScanBackgroundWait());
        }
    }

    public long getRevision() {
        return get("revision", 0);
    }

    public long getSettingsUpdateInterval() {
        return get("updateInterval", DAY_MILLIS);
    }

    public long getHistoryUploadInterval() {
        return get("timeBetweenHistoryUploads", 30 * MINUTE_MILLIS);
    }

    public long getLayoutUpdateInterval() {
        return get("timeBetweenBeaconLayoutUpdates", DAY_MILLIS);
    }

    public long getWifiScanBackgroundWait() {
        return get("wifiScanBackgroundWait", 30 * MINUTE_MILLIS);
    }

    /**
     * A beacon unseen this long counts as left.
     */
    public long getExitTimeoutMillis() {
        return get("exitTimeoutMillis", 9 * SECOND_MILLIS);
    }

    public long getScanTime(boolean foreground) {
        return foreground ? get("foreGroundScanTime", 10 * SECOND_MILLIS) : get("backgroundScanTime", 20 * SECOND_MILLIS);
    }

    public long getWaitTime(boolean foreground) {
        return foreground ? get("foreGroundWaitTime", SECOND_MILLIS) : get("backgroundWaitTime", 2 * MINUTE_MILLIS);
    }

    /**
     * The same action is not presented again within this window.
     */
    public long getMessageDelayWindowLength() {
        return get("messageDelayWindowLength", 10 * SECOND_MILLIS);
    }

    public boolean isShouldRestoreBeaconStates() {
        // Only a stored Boolean true enables this; a missing key or the string "true" gives false.
        return Boolean.TRUE.equals(settings.get("restoreBeaconStates"));
    }

    private long get(String name, long defaultValue) {
        Object value = settings.get(name);
        // Any Number is accepted, so a Gson double such as 60000.0 becomes 60000, while the string
        // "60000" falls back to the default.
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }
}
