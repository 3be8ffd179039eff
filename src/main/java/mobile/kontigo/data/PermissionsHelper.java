package mobile.kontigo.data;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * class for handling permissions
 */
public class PermissionsHelper {
    /**
     * request code for requesting location permission
     */
    public static final int REQUEST_LOCATION_PERMISSION = 1351;
    /**
     * request code for requesting external storage permission
     */
    public static final int REQUEST_STORAGE_PERMISSION = 1100;
    private static final String TAG = "PermissionsManager";

    /**
     * checks if user has granted permission to read external storage and requests it otherwise
     *
     * @param activity    current activity
     * @param requestCode request code
     * @return true if permission is granted, false otherwise
     */
    public static boolean checkExternalStoragePermission(Context activity, int requestCode) {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Below API 23, dangerous permissions are granted at install time, so there is nothing to
        // check or request.
        if (currentapiVersion < android.os.Build.VERSION_CODES.M) {
            return true;
        }
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            timber.log.Timber.tag(TAG).d("checkExternalStoragePermission");
            // activity must really be an Activity, or the cast throws. The answer arrives later in
            // onRequestPermissionsResult with requestCode, so false means "asked", not "denied".
            ActivityCompat.requestPermissions((Activity) activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    requestCode);
            return false;
        } else
            return true;
    }

    /**
     * checks if user has granted permission to access location and requests it otherwise
     *
     * @param activity    current activity
     * @param requestCode request code
     * @return true if permission is granted, false otherwise
     */

    public static boolean checkLocationPermission(Context activity, int requestCode) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion < Build.VERSION_CODES.M) {
            return true;
        }
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            timber.log.Timber.tag(TAG).d("checkLocationPermission");
            // Only fine location is requested and checked; coarse location alone still counts as
            // not granted.
            ActivityCompat.requestPermissions((Activity) activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
            // Returning here skips the call below. If the user grants the permission later, this
            // method does not make that call.
            return false;
        }
        // permission already granted: pass code 107 to the Proxi SDK
        cloud.priravo.ProxiSdk.getInstance().sendLocationFlag(107);
        return true;
    }

}
