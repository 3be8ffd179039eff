/*
 * Writes info and debug messages under one fixed log tag.
 */
package pl.syvelia.paymentsmobile.dotpay.utils;

import android.util.Log;

/** The SDK's log. */
public class L {
    private static final String TAG = "DotPaySDK";

    public static void i(String message) { Log.i(TAG, message); }
    public static void d(String message) { Log.d(TAG, message); }
}
