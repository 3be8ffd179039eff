package cloud.priravo.sdk.internal.interfaces;

import androidx.annotation.Nullable;

/**
 * Identifies this installation to the server.
 */
public interface PlatformIdentifier {
    String getDeviceInstallationIdentifier();

    @Nullable
    String getAdvertiserIdentifier();

    /**
     * Null clears a stored identifier.
     */
    void setAdvertisingIdentifier(@Nullable String advertisingIdentifier);

    String getUserAgent();
}
