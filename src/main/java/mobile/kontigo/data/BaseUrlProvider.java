package mobile.kontigo.data;

import android.content.Context;

public class BaseUrlProvider {
    /**
     * Returns the same fixed URL for every call. The context is not read.
     */
    public static String getBaseUrl(Context context){
        String mBaseUrl = "https://store.example";

        return mBaseUrl;
    }
}
