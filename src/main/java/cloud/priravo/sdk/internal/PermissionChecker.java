/*
 * Checks whether permissions are granted to this process or to its caller, through the given
 * context.
 */
package cloud.priravo.sdk.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {

    private final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    public boolean hasPermission(String permission) {
        // Answers true only for PERMISSION_GRANTED; a denied or unknown permission gives false.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Bluetooth LE scanning needs BLUETOOTH and BLUETOOTH_ADMIN.
     */
    public boolean hasBluetoothPermissions() {
        return hasPermission(Manifest.permission.BLUETOOTH) && hasPermission(Manifest.permission.BLUETOOTH_ADMIN);
    }

    public boolean hasLocationPermission() {
        // Either location permission is enough, so coarse alone passes.
        return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) || hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
