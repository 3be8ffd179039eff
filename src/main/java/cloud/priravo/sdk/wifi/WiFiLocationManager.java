/*
 * Records the BSSIDs from the last WiFi scan in shared preferences. initialize must run first to
 * obtain the WifiManager; until then both calls do nothing. scheduleNextCheck asks the system for
 * a new scan. performWifiCheck later stores whatever results the system holds, replacing the
 * previous set.
 */
package cloud.priravo.sdk.wifi;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import cloud.priravo.sdk.SdkLog;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the WiFi access points in sight (their BSSIDs) as a hint of where the device is.
 */
public class WiFiLocationManager {

    static final String VISIBLE_NETWORKS = "cloud.priravo.preferences.wifi.visibleNetworks";

    private final SharedPreferences preferences;
    private WifiManager wifiManager;

    public WiFiLocationManager(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void initialize(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void performWifiCheck() {
        if (wifiManager == null) {
            return;
        }
        try {
            // Duplicate BSSIDs collapse into one entry, and an empty scan stores an empty set,
            // clearing the previous one.
            Set<String> networks = new HashSet<>();
            for (ScanResult result : wifiManager.getScanResults()) {
                networks.add(result.BSSID);
            }
            preferences.edit().putStringSet(VISIBLE_NETWORKS, networks).apply();
        } catch (SecurityException e) {
            SdkLog.logger.error("WiFi scan results need the location permission", e);
        }
    }

    /**
     * Asks for a fresh WiFi scan, whose results the next check reads.
     */
    @SuppressWarnings("deprecation")
    public void scheduleNextCheck() {
        try {
            if (wifiManager != null) {
                wifiManager.startScan();
            }
        } catch (SecurityException e) {
            SdkLog.logger.error("WiFi scan needs the CHANGE_WIFI_STATE permission", e);
        }
    }
}
