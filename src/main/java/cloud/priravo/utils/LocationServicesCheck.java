package cloud.priravo.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class LocationServicesCheck {

    private LocationServicesCheck() {
    }

    /**
     * True when Google Play services are installed and usable on this device.
     */
    public static boolean isAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
