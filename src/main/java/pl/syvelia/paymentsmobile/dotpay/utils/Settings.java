/*
 * Reports the SDK's version name from its build configuration.
 */
package pl.syvelia.paymentsmobile.dotpay.utils;

import pl.syvelia.paymentsmobile.dotpay.BuildConfig;

public class Settings {
    public static String getSDKVersion() { return BuildConfig.VERSION_NAME; }
}
