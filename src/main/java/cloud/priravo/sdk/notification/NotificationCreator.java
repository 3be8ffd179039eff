/*
 * Builds and posts one notification per action, keyed by the action's instance uuid, whose content
 * and delete intents are broadcasts to ActionReceiver carrying the instance uuid and the action's
 * address. show takes a request code from a counter in the shared preferences, and ActionReceiver
 * calls open on a click.
 */
package cloud.priravo.sdk.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cloud.priravo.sdk.action.Action;
import cloud.priravo.sdk.resolver.BeaconEvent;
import cloud.priravo.utils.MetaDataParser;

import static cloud.priravo.sdk.SdkConstants.PreferenceKeys.PlatformPreferenceKeys.SERVICE_INTENT_COUNTER;

/**
 * Shows an action as a notification, tagged with the action's instance uuid. Its click and its
 * dismissal go to ActionReceiver.
 */
public class NotificationCreator {

    public static final String ACTION_CLICK = "cloud.priravo.sdk.notification.CLICK";
    public static final String ACTION_DISMISS = "cloud.priravo.sdk.notification.DISMISS";
    public static final String EXTRA_INSTANCE_UUID = "ACTION_INSTANCE_UUID";
    static final String EXTRA_URI = "ACTION_URI";
    private static final String CHANNEL_ID = "cloud.priravo.actions";

    private final Context context;
    private final MetaDataParser metaDataParser;
    private final SharedPreferences preferences;

    public NotificationCreator(Context context, MetaDataParser metaDataParser, SharedPreferences preferences) {
        this.context = context;
        this.metaDataParser = metaDataParser;
        this.preferences = preferences;
    }

    public void show(BeaconEvent event) {
        Action action = event.getAction();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating an existing channel keeps the user's settings for it, so this runs on
            // every show; before Android O there are no channels.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Offers nearby", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // One code serves both intents of this notification; they differ in action, so they stay
        // two separate PendingIntents.
        int requestCode = nextRequestCode();
        // Tag plus id 0 identify the notification, so showing the same instance uuid again
        // replaces the earlier one.
        manager.notify(action.getInstanceUuid(), 0, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(metaDataParser.getNotificationIcon())
                .setContentTitle(action.getSubject())
                .setContentText(action.getBody())
                .setAutoCancel(true)
                .setContentIntent(actionIntent(ACTION_CLICK, action, requestCode))
                .setDeleteIntent(actionIntent(ACTION_DISMISS, action, requestCode))
                .build());
    }

    /**
     * Opens the address of a clicked action, if it has one.
     */
    void open(Intent actionIntent) {
        String uri = actionIntent.getStringExtra(EXTRA_URI);
        if (uri != null) {
            // The flag is required when starting an activity from a context that is not an
            // activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Each notification's intents need their own request code, or a later one would replace the
     * extras of an earlier one.
     */
    private synchronized int nextRequestCode() {
        // A missing counter counts from 0, so the first code is 1; it persists across runs and
        // wraps past Integer.MAX_VALUE.
        int code = preferences.getInt(SERVICE_INTENT_COUNTER, 0) + 1;
        preferences.edit().putInt(SERVICE_INTENT_COUNTER, code).apply();
        return code;
    }

    private PendingIntent actionIntent(String what, Action action, int requestCode) {
        // A null URI stores a null extra, which open then skips.
        Intent intent = new Intent(context, ActionReceiver.class)
                .setAction(what)
                .putExtra(EXTRA_INSTANCE_UUID, action.getInstanceUuid())
                .putExtra(EXTRA_URI, action.getUri() == null ? null : action.getUri().toString());
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
    }
}
