/*
 * Receives Firebase Cloud Messaging messages and passes each one to the Proxi SDK. Only for
 * messages carrying a notification payload does it post a local notification, which opens
 * SplashActivity with the body as an extra. Any exception is caught and printed, so a failing
 * message never propagates out of the service.
 */
package mobile.kontigo.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import cloud.priravo.ProxiSdk;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import mobile.kontigo.R;
import mobile.kontigo.activities.SplashActivity;

public class FirebasePushService extends FirebaseMessagingService {

    /**
     * A single fixed id means each new notification replaces the previous one instead of stacking.
     */
    private static final int NOTIFICATION_ID = 0x1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            RemoteMessage.Notification notification;
            // Hand the message over to the proxi SDK first
            ProxiSdk.getInstance().getFcmManager().handleMessage(remoteMessage);
            // Read after the SDK call, so data-only messages without a notification still reach
            // the SDK before this early return.
            notification = remoteMessage.getNotification();

            if(notification == null)
                return;

            NotificationManager manager;
            Context context = getApplicationContext();
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null)
                return;

            String body  = notification.getBody();

            String channelId = "channel-kontigo";

            // Channels exist only from API 26 on; creating a channel with an existing id has no
            // effect, so doing it for every message is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                manager.createNotificationChannel(new NotificationChannel(channelId, "Beauty Store", NotificationManager.IMPORTANCE_HIGH));

            Intent launchIntent = new Intent(getApplicationContext(), SplashActivity.class);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            launchIntent.putExtra("message_content", body);

            // FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent and replaces its
            // extras, so a tap opens SplashActivity with the latest body.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                    .setSmallIcon(R.drawable.kontigo_notification_icon)
                    .setContentTitle("Beauty Store")
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setContentIntent(TaskStackBuilder.create(getApplicationContext())
                            .addNextIntent(launchIntent)
                            .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
                    );

            manager.notify(NOTIFICATION_ID, builder.build());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
