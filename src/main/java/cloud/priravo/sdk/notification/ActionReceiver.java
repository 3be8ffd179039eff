/*
 * Handles the click and dismiss broadcasts of action notifications, reporting SUCCESS or IGNORED
 * for the carried instance uuid.
 */
package cloud.priravo.sdk.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cloud.priravo.ProxiSdk;
import cloud.priravo.sdk.Conversion;
import cloud.priravo.sdk.services.NotifyConversionStatusService;

import javax.inject.Inject;

/**
 * Records the click on an action's notification, which also opens the action, or its dismissal as
 * the action's conversion.
 */
public class ActionReceiver extends BroadcastReceiver {

    @Inject NotificationCreator notificationCreator;

    @Override
    public void onReceive(Context context, Intent intent) {
        String instanceUuid = intent.getStringExtra(NotificationCreator.EXTRA_INSTANCE_UUID);
        // Broadcasts without an instance uuid, or arriving when the SDK cannot initialize, are
        // ignored.
        if (instanceUuid == null || !ProxiSdk.initialize(context)) {
            return;
        }
        ProxiSdk.getComponent().injectMembers(this);
        // Any other action, such as dismiss, counts as IGNORED.
        boolean clicked = NotificationCreator.ACTION_CLICK.equals(intent.getAction());
        if (clicked) {
            notificationCreator.open(intent);
        }
        NotifyConversionStatusService.notifyConversion(context, instanceUuid, clicked ? Conversion.SUCCESS : Conversion.IGNORED);
    }
}
