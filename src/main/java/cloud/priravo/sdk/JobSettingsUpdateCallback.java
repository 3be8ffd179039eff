/*
 * Keeps the periodic jobs in step with settings. Each interval callback calls updatePeriodic on
 * the bootstrapper's scheduler for one fixed job tag, which re-creates that tag's schedule with
 * the new interval. The Wi-Fi job is only rescheduled when ACCESS_WIFI_STATE is granted.
 */
package cloud.priravo.sdk;

import android.Manifest;

import cloud.priravo.sdk.settings.SettingsUpdateCallback;

class JobSettingsUpdateCallback implements SettingsUpdateCallback {

    final InternalApplicationBootstrapper bootstrapper;

    JobSettingsUpdateCallback(InternalApplicationBootstrapper bootstrapper) {
        this.bootstrapper = bootstrapper;
    }

    @Override
    public void onSettingsUpdateIntervalChange(long interval) {
        bootstrapper.proxiJobScheduler.updatePeriodic("UPDATE_SETTINGS_JOB", interval);
    }

    @Override
    public void onHistoryUploadIntervalChange(long interval) {
        bootstrapper.proxiJobScheduler.updatePeriodic("UPLOAD_HISTORY_JOB", interval);
    }

    @Override
    public void onLayoutUpdateIntervalChange(long interval) {
        bootstrapper.proxiJobScheduler.updatePeriodic("UPDATE_LAYOUT_JOB", interval);
    }

    @Override
    public void onWifiScanBackgroundWaitChange(long interval) {
        // Without the permission, a changed wait time leaves any earlier Wi-Fi schedule as it was.
        if(bootstrapper.permissionChecker.hasPermission(Manifest.permission.ACCESS_WIFI_STATE)){
            bootstrapper.proxiJobScheduler.updatePeriodic("WIFI_JOB", interval);
        }
    }
}
