/*
 * Saves the xml-rpc token from a server response into preferences under sTokenXmlRpc; a null
 * response is ignored and an empty token keeps the stored one.
 */
package mobile.kontigo.data;

import android.content.Context;
import android.text.TextUtils;

import app.logging.AppLogger;

import org.json.JSONObject;

public class TokenUpdater {

    private static final String TAG = "TokensManager";


    public static void updateTokens(Context context, JSONObject response) throws Exception {
        AppLogger.log(TAG, "updateTokens");
        if(response != null){
            String xmlRpc = response.getString("xml-rpc");

            if(!TextUtils.isEmpty(xmlRpc))
                PreferenceStore.putString(context, "sTokenXmlRpc", xmlRpc);
        }
    }

}
