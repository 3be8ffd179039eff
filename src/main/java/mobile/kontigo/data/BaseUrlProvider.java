package mobile.kontigo.data;

import android.content.Context;

public class BaseUrlProvider {
    /**
     * Returns the backend URL: the system property kontigo.server when set (runs and tests on this
     * machine), else the shop's address. The context is not read.
     */
    public static String getBaseUrl(Context context){
        String mBaseUrl = System.getProperty("kontigo.server", "https://store.example");

        return mBaseUrl;
    }
}
