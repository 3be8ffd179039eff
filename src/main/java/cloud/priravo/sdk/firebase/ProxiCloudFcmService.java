package cloud.priravo.sdk.firebase;

import androidx.annotation.NonNull;

import cloud.priravo.ProxiSdk;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import javax.inject.Inject;

/**
 * Receives pushes for apps without their own messaging service and hands them to the FcmManager.
 */
public class ProxiCloudFcmService extends FirebaseMessagingService {

    @Inject FcmManager fcmManager;

    @Override
    public void onCreate() {
        super.onCreate();
        ProxiSdk.init(getApplicationContext());
        ProxiSdk.getComponent().injectMembers(this);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        fcmManager.handleMessage(message);
    }
}
