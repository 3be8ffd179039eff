/*
 * On its broadcast, initializes the SDK if needed and sets SDK logging to the opposite of its
 * current state through the bootstrapper.
 */
package cloud.priravo.sdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cloud.priravo.ProxiSdk;
import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.SdkLog;

import javax.inject.Inject;

/**
 * Dialling the secret code *#*#77694#*#* ("PROXI") switches the SDK's logging on or off.
 */
public class ProxiCloudCodeReceiver extends BroadcastReceiver {

    @Inject InternalApplicationBootstrapper bootstrapper;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ProxiSdk.initialize(context)) {
            return;
        }
        ProxiSdk.getComponent().injectMembers(this);
        // The current state comes from the logger, so each broadcast toggles it.
        bootstrapper.setLoggingEnabled(!SdkLog.logger.isEnabled());
    }
}
