/*
 * Supplies the identity the SDK sends with its requests, kept in one SharedPreferences: an
 * installation id made on first use, an optional advertising id, and a user agent built from the
 * package name, SDK version and Android release.
 */
package cloud.priravo.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.Nullable;

import cloud.priravo.sdk.BuildConfig;
import cloud.priravo.sdk.SdkConstants;
import cloud.priravo.sdk.internal.interfaces.PlatformIdentifier;

import java.util.UUID;

public class AndroidPlatformIdentifier implements PlatformIdentifier {

    private static final String INSTALLATION_IDENTIFIER = "cloud.priravo.preferences.network.installationIdentifier";

    private final Context context;
    private final SharedPreferences preferences;

    public AndroidPlatformIdentifier(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Made once per installation and kept in the preferences.
     */
    @Override
    public synchronized String getDeviceInstallationIdentifier() {
        String identifier = preferences.getString(INSTALLATION_IDENTIFIER, null);
        if (identifier == null) {
            // A random UUID with its dashes removed, which leaves 32 hex characters.
            identifier = UUID.randomUUID().toString().replace("-", "");
            // apply() writes to disk in the background, but later reads see the value at once;
            // synchronized keeps two first calls from making different ids.
            preferences.edit().putString(INSTALLATION_IDENTIFIER, identifier).apply();
        }
        return identifier;
    }

    @Nullable
    @Override
    public String getAdvertiserIdentifier() {
        return preferences.getString(SdkConstants.PreferenceKeys.SettingsPreferenceKeys.ADVERTISING_IDENTIFIER, null);
    }

    @Override
    public void setAdvertisingIdentifier(@Nullable String advertisingIdentifier) {
        // Putting null removes the key, so the getter then answers null.
        preferences.edit()
                .putString(SdkConstants.PreferenceKeys.SettingsPreferenceKeys.ADVERTISING_IDENTIFIER, advertisingIdentifier)
                .apply();
    }

    @Override
    public String getUserAgent() {
        return context.getPackageName() + " ProxiSdk/" + BuildConfig.SDK_VERSION + " (Android " + Build.VERSION.RELEASE + ")";
    }
}
