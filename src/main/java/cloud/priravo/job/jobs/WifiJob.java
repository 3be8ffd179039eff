/*
 * Job that runs one WiFi check through the bootstrapper's WiFiLocationManager and then schedules
 * the next one. The bootstrapper is injected from the SDK component during construction.
 */
package cloud.priravo.job.jobs;

import cloud.priravo.ProxiSdk;
import cloud.priravo.job.Job;
import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.wifi.WiFiLocationManager;

import javax.inject.Inject;

public class WifiJob implements Job {

    //***********************************//
    public static final String WIFI_JOB_NAME = "WIFI_JOB";

    //***********************************//
    @Inject
    InternalApplicationBootstrapper internalApplicationBootstrapper;

    public WifiJob() {
        ProxiSdk.getComponent().injectMembers(this);
    }

    /**
     * The input string is not used.
     */
    @Override
    public void execute(String input) {

        WiFiLocationManager wiFiLocationManager = internalApplicationBootstrapper.getWiFiLocationManager();

        // The check runs before the next one is scheduled; if performWifiCheck throws, no further
        // check is scheduled by this job.
        wiFiLocationManager.performWifiCheck();
        wiFiLocationManager.scheduleNextCheck();
    }
}
