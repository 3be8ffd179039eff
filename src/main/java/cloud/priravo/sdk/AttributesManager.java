package cloud.priravo.sdk;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import cloud.priravo.ProxiSdk;
import cloud.priravo.utils.AttributeValidator;
import cloud.priravo.utils.ObjectEquality;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps user attributes in memory and mirrors them as JSON under TARGETING_DATA. Every mutation
 * holds the map's own lock, the one Collections.synchronizedMap uses.
 */
public final class AttributesManager {

    private final Gson gson;
    private final SharedPreferences preferences;
    private final Map<String, String> attributes;

    public AttributesManager(Gson gson, SharedPreferences preferences) {
        this.preferences = preferences;
        this.gson = gson;
        this.attributes = Collections.synchronizedMap(loadAttributes());
    }

    private void reportAttribute(String key, String value) {
        ProxiSdk.getInstance().trackAttribute(key, value);
    }

    private Map<String, String> loadAttributes() {
        Type attributesType = new TypeToken<Map<String, String>>() {
        }.getType();
        String rawAttributes = preferences.getString(SdkConstants.PreferenceKeys.TargetingPreferenceKeys.TARGETING_DATA, null);
        // With nothing stored, an empty mutable map is used.
        if (rawAttributes == null) {
            return new HashMap<String, String>();
        } else {
            return gson.fromJson(rawAttributes, attributesType);
        }
    }

    @SuppressLint("ApplySharedPref")
    private boolean saveAttributes() {
        // commit writes synchronously, so the stored JSON matches the map when the lock is
        // released.
        return preferences.edit()
                .putString(SdkConstants.PreferenceKeys.TargetingPreferenceKeys.TARGETING_DATA, gson.toJson(attributes))
                .commit();
    }

    /**
     * Retrieve a map containing all key/value pairs of the app's user attributes.
     *
     * @return key/value pairs of user attributes
     */
    @NonNull
    public Map<String, String> getAttributes() {
        // This is the live synchronized map; callers iterating it must synchronize on it.
        return attributes;
    }

    /**
     * Remove user attribute with the given key from the attributes Map.
     *
     * @param key to search for in the attributes map
     */
    public void removeAttribute(@NonNull String key) {
        synchronized (attributes) {
            attributes.remove(key);
            // Saves even when the key was absent.
            saveAttributes();
        }
    }

    /**
     * Set or replace the app user's given attribute with the specified value. A changed value is
     * saved and reported.
     *
     * @param key   key attribute to add
     * @param value value to add
     */
    public void setAttribute(@NonNull String key, @NonNull String value) {
        if (!AttributeValidator.isValid(key, value)) {
            SdkLog.logger.warn("Attributes can contain only alphanumerical characters and underscore");
            return;
        }
        synchronized (attributes) {
            String oldAttribute = attributes.put(key, value);
            // An unchanged value neither saves nor reports, although put still ran.
            if (!ObjectEquality.areEqual(oldAttribute, value)) {
                saveAttributes();
                reportAttribute(key, value);
            }
        }
    }

    /**
     * Set or replace all specified user attributes to merge them with the current attributes
     * map.
     *
     * @param attributes map of key/value pairs
     */
    public void setAttributes(@NonNull Map<String, String> attributes) {
        if (!AttributeValidator.isValid(attributes)) {
            SdkLog.logger.warn("Attributes can contain only alphanumerical characters and underscore");
            return;
        }
        // When the validator rejects the map, nothing is applied.
        synchronized (this.attributes) {
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                String oldAttribute = this.attributes.put(entry.getKey(), entry.getValue());
                if (!ObjectEquality.areEqual(oldAttribute, entry.getValue())) {
                    reportAttribute(entry.getKey(), entry.getValue());
                }
            }
            // Each changed entry is reported, but preferences are written once after the loop,
            // even if nothing changed.
            saveAttributes();
        }
    }

    /**
     * Clear all user attributes.
     */
    @SuppressLint("ApplySharedPref")
    public void clearAttributes() {
        synchronized (attributes) {
            this.attributes.clear();
            // The key is removed rather than an empty map written; loadAttributes then starts from
            // a new empty map.
            preferences.edit()
                    .remove(SdkConstants.PreferenceKeys.TargetingPreferenceKeys.TARGETING_DATA)
                    .commit();
        }
    }
}
