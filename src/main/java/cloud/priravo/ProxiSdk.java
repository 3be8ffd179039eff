package cloud.priravo;

import android.app.Application;
import android.content.Context;

import cloud.priravo.di.ProxiComponent;
import cloud.priravo.sdk.AttributesManager;
import cloud.priravo.sdk.firebase.FcmManager;
import cloud.priravo.sdk.notification.NotificationCreator;
import cloud.priravo.sdk.services.PermissionService;
import cloud.priravo.sdk.services.ReportEventService;
import cloud.priravo.sdk.services.SetAdvertisingIdentifierService;
import cloud.priravo.sdk.services.UpdateSettingsService;
import cloud.priravo.utils.ProxiEnabledChecker;

import javax.inject.Inject;

/**
 * The SDK's entry point. The host app initializes it with its app key; the key is kept so that
 * receivers and services the system starts in a new process can set the SDK up again.
 */
public final class ProxiSdk {

    private static final String PREFERENCES = "cloud.priravo.sdk";
    private static final String APP_KEY = "appKey";

    private static ProxiSdk instance;
    private static ProxiComponent component;

    @Inject NotificationCreator notificationCreator;
    @Inject FcmManager fcmManager;
    @Inject AttributesManager attributesManager;

    private final Context context;

    private ProxiSdk(Context context) {
        this.context = context;
    }

    public static synchronized void initialize(Context context, String appKey) {
        Application application = (Application) context.getApplicationContext();
        application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(APP_KEY, appKey).apply();
        component = ProxiComponent.ComponentFactory.create(application, appKey);
        instance = new ProxiSdk(application);
        component.injectMembers(instance);
    }

    /**
     * Sets the SDK up with the kept app key, unless it is set up already. False when the app never
     * initialized it: the SDK is disabled.
     */
    public static synchronized boolean initialize(Context context) {
        if (!ProxiEnabledChecker.isEnabled(context)) {
            return false;
        }
        if (component == null) {
            initialize(context, getStoredAppKey(context));
        }
        return true;
    }

    public static void init(Context context) {
        initialize(context);
    }

    public static String getStoredAppKey(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(APP_KEY, null);
    }

    public static ProxiSdk getInstance() {
        return instance;
    }

    public static ProxiComponent getComponent() {
        return component;
    }

    public ProxiSdk getManager() {
        return this;
    }

    /**
     * Syncs the settings; the first job run also fetches the layout and schedules the periodic jobs.
     */
    public void start() {
        UpdateSettingsService.start(context);
    }

    @SuppressWarnings("deprecation")
    public void setAdvertisingIdentifier(String advertisingIdentifier) {
        SetAdvertisingIdentifierService.setAdvertisingIdentifier(context, advertisingIdentifier);
    }

    /**
     * 107: the location permission is granted, scanning starts; 106: it is not, scanning stops.
     */
    public void sendLocationFlag(int flag) {
        PermissionService.startWithFlag(context, flag);
    }

    public FcmManager getFcmManager() {
        return fcmManager;
    }

    /**
     * A changed user attribute is reported with the history.
     */
    public void trackAttribute(String key, String value) {
        ReportEventService.reportEvent(context, key, value);
    }
}
