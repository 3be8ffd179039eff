// Stand-in for the Splunk MINT crash-reporting SDK (not served): it sends no reports.
package com.splunk.mint;

import android.content.Context;

public final class Mint {

    private Mint() {
    }

    /** Setting made before the session starts; there is nothing to set here. */
    public static void e() {
    }

    public static void initAndStartSession(Context context, String apiKey) {
    }
}
