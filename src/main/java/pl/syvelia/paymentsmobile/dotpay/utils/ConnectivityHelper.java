/*
 * Checks whether the device has an active, connected network.
 */
package pl.syvelia.paymentsmobile.dotpay.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import pl.syvelia.paymentsmobile.dotpay.exeptions.ConnectionAnAvailableException;

public class ConnectivityHelper {

    public static boolean isConnected(Context context) throws ConnectionAnAvailableException {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // Returns true or throws; it never returns false. A missing network and a connecting but
        // not connected one both throw ConnectionAnAvailableException.
        if (network == null || !network.isConnected()) throw new ConnectionAnAvailableException();
        return true;
    }
}
