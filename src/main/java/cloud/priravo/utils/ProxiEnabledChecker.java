package cloud.priravo.utils;

import android.content.Context;
import android.text.TextUtils;

import cloud.priravo.ProxiSdk;

public final class ProxiEnabledChecker {

    private ProxiEnabledChecker() {
    }

    /**
     * The SDK is enabled once the host app has initialized it with its app key.
     */
    public static boolean isEnabled(Context context) {
        return !TextUtils.isEmpty(ProxiSdk.getStoredAppKey(context));
    }
}
