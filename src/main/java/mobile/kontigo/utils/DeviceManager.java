package mobile.kontigo.utils;

import android.app.Activity;

public final class DeviceManager {

    private DeviceManager() {
    }

    /**
     * Width of the screen in pixels, in the current orientation.
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
