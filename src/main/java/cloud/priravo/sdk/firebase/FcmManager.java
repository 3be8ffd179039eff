/*
 * Decides whether a push belongs to the SDK and drops a repeat of the last handled message id.
 * Otherwise it starts a settings sync and/or builds a BeaconEvent from the action JSON, shows it
 * and queues it for the history; a message carrying both keys does both.
 */
package cloud.priravo.sdk.firebase;

import android.content.Context;
import android.content.SharedPreferences;

import cloud.priravo.analytics.BeaconActionHistoryPublisher;
import cloud.priravo.sdk.action.Action;
import cloud.priravo.sdk.location.LocationHelper;
import cloud.priravo.sdk.notification.NotificationCreator;
import cloud.priravo.sdk.resolver.BeaconEvent;
import cloud.priravo.sdk.services.UpdateSettingsService;
import cloud.priravo.utils.serializers.ActionSerializer;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Handles the SDK's pushes: one carrying an action (data key proxiAction, the action's JSON) shows
 * and records it; one with proxiSync asks for new settings.
 */
public class FcmManager {

    static final String ACTION = "proxiAction";
    static final String SYNC = "proxiSync";
    private static final String LAST_MESSAGE_ID = "cloud.priravo.preferences.fcm.lastMessageId";
    /**
     * Trigger type recorded on events that came in by push.
     */
    private static final int TRIGGER_PUSH = 0;

    private final BeaconActionHistoryPublisher publisher;
    private final LocationHelper locationHelper;
    private final NotificationCreator notificationCreator;
    private final SharedPreferences preferences;
    private final Context context;
    /**
     * Its own Gson with ActionSerializer registered, so Action JSON is read through that adapter.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(Action.class, new ActionSerializer()).create();

    public FcmManager(BeaconActionHistoryPublisher publisher, LocationHelper locationHelper,
                      NotificationCreator notificationCreator, SharedPreferences preferences, Context context) {
        this.publisher = publisher;
        this.locationHelper = locationHelper;
        this.notificationCreator = notificationCreator;
        this.preferences = preferences;
        this.context = context;
    }

    /**
     * Returns false for a push that is not the SDK's. A message delivered twice is handled once.
     */
    public synchronized boolean handleMessage(RemoteMessage message) {
        String action = message.getData().get(ACTION);
        boolean sync = message.getData().containsKey(SYNC);
        // Neither key present: not the SDK's message, so the caller can handle it elsewhere.
        if (action == null && !sync) {
            return false;
        }
        String messageId = message.getMessageId();
        // Only the last id is remembered, so a repeat is caught only if no other SDK message came
        // in between; a null id never matches, so such a message is handled every time.
        if (messageId != null && messageId.equals(preferences.getString(LAST_MESSAGE_ID, null))) {
            return true;
        }
        // The id is stored before the work below, so a redelivery is skipped even if that work
        // throws.
        preferences.edit().putString(LAST_MESSAGE_ID, messageId).apply();
        if (sync) {
            UpdateSettingsService.start(context);
        }
        if (action != null) {
            BeaconEvent event = new BeaconEvent(gson.fromJson(action, Action.class), TRIGGER_PUSH, null, locationHelper.getGeohash());
            // Presentation time here is the device wall clock, not an injected Clock.
            event.setPresentationTime(System.currentTimeMillis());
            notificationCreator.show(event);
            publisher.onActionPresented(event);
        }
        return true;
    }
}
