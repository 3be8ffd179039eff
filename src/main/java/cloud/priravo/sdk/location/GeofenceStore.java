/*
 * Persists the geofence ids as one string set in the shared preferences: update keeps only ids
 * Geofence.isValidId accepts and replaces the whole set, while ids and count read it back on each
 * call.
 */
package cloud.priravo.sdk.location;

import android.content.SharedPreferences;

import cloud.priravo.sdk.SdkConstants;

import java.util.HashSet;
import java.util.Set;

/**
 * The layout's geofence ids, kept in the preferences.
 */
class GeofenceStore {

    private final SharedPreferences preferences;

    GeofenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    void update(Set<String> geofenceIds) {
        Set<String> valid = new HashSet<>();
        for (String id : geofenceIds) {
            if (Geofence.isValidId(id)) {
                valid.add(id);
            }
        }
        // apply updates memory at once and writes to disk in the background; an input with no
        // valid ids stores an empty set.
        preferences.edit().putStringSet(SdkConstants.PreferenceKeys.GeofencePreferenceKeys.GEOFENCES, valid).apply();
    }

    Set<String> ids() {
        return preferences.getStringSet(SdkConstants.PreferenceKeys.GeofencePreferenceKeys.GEOFENCES, new HashSet<String>());
    }

    int count() {
        return ids().size();
    }
}
