/*
 * Each method fetches the default SharedPreferences for the given context and reads or writes one
 * key. Writes go through apply, which updates memory at once and writes to disk later without
 * blocking the caller.
 */
package mobile.kontigo.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes single values in the app's default SharedPreferences.
 */
public class PreferenceStore {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Only forwards to putString, so both names write the same key.
     */
    public static void setString(Context context, String key, String value) {
        putString(context, key, value);
    }

    /**
     * As with SharedPreferences, the default is used only when the key is absent, and a key stored
     * with another type throws ClassCastException.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
