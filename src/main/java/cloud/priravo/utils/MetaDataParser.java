package cloud.priravo.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the SDK's settings from the host app's manifest meta-data.
 */
public class MetaDataParser {

    static final String NOTIFICATION_ICON = "cloud.priravo.notification.icon";

    private final Context context;

    public MetaDataParser(Context context) {
        this.context = context;
    }

    /**
     * The icon the manifest names for SDK notifications, else the app's own icon, else a system one.
     */
    public int getNotificationIcon() {
        ApplicationInfo info = context.getApplicationInfo();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.getInt(NOTIFICATION_ICON) != 0) {
                return metaData.getInt(NOTIFICATION_ICON);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // fall back to the app icon
        }
        return info.icon != 0 ? info.icon : android.R.drawable.ic_dialog_info;
    }
}
