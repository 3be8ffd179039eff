/*
 * Reschedules the periodic jobs after the device boots, provided the SDK was initialized before.
 */
package cloud.priravo.job.v14;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cloud.priravo.ProxiSdk;
import cloud.priravo.sdk.InternalApplicationBootstrapper;

import javax.inject.Inject;

/**
 * Alarms don't survive a reboot: after boot the periodic jobs are scheduled again.
 */
public class OnBootCompletedReceiver extends BroadcastReceiver {

    @Inject InternalApplicationBootstrapper internalApplicationBootstrapper;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; initialize must succeed first because it sets up the
        // component the next line injects from.
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) || !ProxiSdk.initialize(context)) {
            return;
        }
        ProxiSdk.getComponent().injectMembers(this);
        internalApplicationBootstrapper.schedulePeriodicJobs();
    }
}
