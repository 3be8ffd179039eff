/*
 * Registers the stored geofence ids with the Play services geofencing client and passes
 * transitions on to the registered listeners. Calls from outside mostly queue tasks on the
 * single-thread executor, so restores, layout changes, resets and transitions are handled one at a
 * time in arrival order; the package-visible fields and methods are the state and steps those
 * tasks share. When more ids are stored than can be registered, refreshLocationUpdates turns on
 * periodic updates, and shouldUpdateLocation with checkGeofences re-register the nearest set once
 * the device has moved far enough. Transition ids and the last location go to the shared
 * preferences.
 */
package cloud.priravo.sdk.location;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cloud.priravo.sdk.SdkLog;
import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.settings.SettingsManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import static cloud.priravo.sdk.SdkConstants.PreferenceKeys.GeofencePreferenceKeys.ENTERED_GEOFENCES_MAP;
import static cloud.priravo.sdk.SdkConstants.PreferenceKeys.GeofencePreferenceKeys.LAST_KNOWN_LOCATION;

/**
 * Monitors the layout's geofences with Play services. The system watches at most 100 at a time, so
 * with more the nearest 100 are registered and location updates pick them again as the device
 * moves. All state changes run in order on one executor.
 */
public class PlayServicesGeofenceManagerImpl implements GeofenceManager {

    private static final int MAX_GEOFENCES = 100;
    /**
     * In meters, as Location.distanceTo returns: the device must move more than 1 km from the last
     * registration point before the nearest set is picked again.
     */
    private static final float REFRESH_DISTANCE = 1000;

    final GeofenceStore geofenceStore;
    /**
     * One thread, so queued tasks never overlap and run in submission order.
     */
    final Executor executor = Executors.newSingleThreadExecutor();
    boolean layoutPending;
    boolean stateChanged;
    Location lastLocation;
    /**
     * Persisted as JSON under ENTERED_GEOFENCES_MAP; the constructor restores it and
     * saveTransitionIds writes it.
     */
    Map<String, String> transitionIds;
    PendingIntent pendingIntent;

    private final Context context;
    private final SharedPreferences preferences;
    private final Gson gson;
    private final PermissionChecker permissionChecker;
    private final GeofencingClient geofencingClient;
    private final FusedLocationProviderClient locationClient;
    private final LocationResultCallback locationCallback = new LocationResultCallback(this);
    /**
     * Copy-on-write, so listeners can be added or removed while notifyGeofenceTransition iterates.
     */
    private final List<GeofenceCallback> listeners = new CopyOnWriteArrayList<>();
    /**
     * Where the last registration sorted from, or null since clearGeofences; shouldUpdateLocation
     * measures from it.
     */
    private Location checkedLocation;
    private boolean monitoring;

    public PlayServicesGeofenceManagerImpl(Context context, SettingsManager settingsManager, SharedPreferences preferences,
                                           Gson gson, PermissionChecker permissionChecker, LocationHelper locationHelper) {
        this.context = context;
        this.preferences = preferences;
        this.gson = gson;
        this.permissionChecker = permissionChecker;
        this.geofenceStore = new GeofenceStore(preferences);
        this.geofencingClient = LocationServices.getGeofencingClient(context);
        this.locationClient = LocationServices.getFusedLocationProviderClient(context);
        // A missing preference gives a null string, which Gson turns into null, so an empty map is
        // used instead.
        Map<String, String> stored = gson.fromJson(preferences.getString(ENTERED_GEOFENCES_MAP, null),
                new TypeToken<HashMap<String, String>>() {}.getType());
        this.transitionIds = stored != null ? stored : new HashMap<String, String>();
        this.lastLocation = locationHelper.getLastKnownLocation();
    }

    @Override
    public boolean isReady() {
        return permissionChecker.hasLocationPermission();
    }

    @Override
    public void addListener(GeofenceCallback listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(GeofenceCallback listener) {
        listeners.remove(listener);
    }

    @Override
    public void notifyGeofencesUnavailable() {
        SdkLog.logger.warn("Geofences are not available: location is off");
        monitoring = false;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void startMonitoring() {
        // Without location permission nothing starts and monitoring keeps its previous value.
        if (!isReady()) {
            return;
        }
        monitoring = true;
        stateChanged = true;
        // The restore task is queued before the location-state task, and the single thread keeps
        // that order.
        executor.execute(new GeofenceRestoreTask(this));
        executor.execute(new LocationStateTask(this));
        // One balanced-power fix on the main looper gives a current location soon after start; a
        // failure goes to SingleUpdateFailureListener.
        LocationRequest single = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY).setNumUpdates(1);
        locationClient.requestLocationUpdates(single, locationCallback, Looper.getMainLooper())
                .addOnFailureListener(new SingleUpdateFailureListener(this));
    }

    @Override
    public void updateGeofences(Set<String> geofenceIds) {
        // Set on the caller's thread before queuing, so it already reads true while the layout
        // task waits.
        layoutPending = true;
        executor.execute(new GeofenceLayoutTask(this, geofenceIds));
    }

    @Override
    public boolean isMonitoring() {
        return monitoring;
    }

    @Override
    public void clear() {
        executor.execute(new GeofenceResetTask(this));
    }

    @Override
    public void onLocationUpdate(@NonNull LocationResult locationResult) {
        locationCallback.onLocationResult(locationResult);
    }

    @Override
    public void onGeofenceTransition(Geofence geofence, boolean entered, @Nullable Location location, String transitionId) {
        executor.execute(new GeofenceTransitionTask(this, geofence, entered, location));
    }

    void clearGeofences() {
        removeGeofences(pendingIntent);
        // Forgetting the checked location makes the next shouldUpdateLocation true for any
        // non-null fix when more than 100 ids are stored.
        checkedLocation = null;
    }

    /**
     * Registers the stored geofences, the nearest 100 to the last location when there are more.
     */
    @SuppressLint("MissingPermission")
    void registerGeofences() {
        // No permission or no stored ids means nothing is registered, and earlier registrations
        // stay as they were.
        if (!isReady() || geofenceStore.count() == 0) {
            return;
        }
        List<Geofence> geofences = new ArrayList<>();
        for (String id : geofenceStore.ids()) {
            geofences.add(new Geofence(id));
        }
        final Location location = lastLocation;
        // Without a location the ids keep the stored set's iteration order, so the 100 chosen are
        // not the nearest.
        if (location != null) {
            Collections.sort(geofences, new Comparator<Geofence>() {
                @Override
                public int compare(Geofence a, Geofence b) {
                    return Float.compare(a.distanceTo(location), b.distanceTo(location));
                }
            });
        }
        GeofencingRequest.Builder request = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        // For example 250 stored ids register the 100 nearest; 30 register all 30.
        for (Geofence geofence : geofences.subList(0, Math.min(MAX_GEOFENCES, geofences.size()))) {
            request.addGeofence(geofence.toPlayServicesGeofence());
        }
        // Removing first makes the new list replace the previous registration rather than add to
        // it.
        removeGeofences(pendingIntent);
        geofencingClient.addGeofences(request.build(), getPendingIntent()).addOnFailureListener(new GeofenceErrorListener(this));
        checkedLocation = location;
    }

    /**
     * Location updates are needed only to pick the nearest geofences when there are too many.
     */
    @SuppressLint("MissingPermission")
    void refreshLocationUpdates() {
        // Cleared first, since the branch below acts on the current state.
        stateChanged = false;
        // Periodic updates, every five minutes, only help when some stored geofences are left out;
        // with 100 or fewer, or when monitoring or permission is off, updates are removed.
        if (monitoring && isReady() && geofenceStore.count() > MAX_GEOFENCES) {
            LocationRequest request = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY).setInterval(5 * 60 * 1000);
            locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
                    .addOnFailureListener(new LocationUpdateFailureListener(this));
        } else {
            locationClient.removeLocationUpdates(locationCallback).addOnFailureListener(new RemoveUpdatesFailureListener(this));
        }
    }

    boolean shouldUpdateLocation(Location location) {
        // E.g. 150 ids stored and last registered at point A: a fix 1200 m from A gives true, one
        // 800 m away false; with 80 ids it is always false.
        return location != null && geofenceStore.count() > MAX_GEOFENCES
                && (checkedLocation == null || checkedLocation.distanceTo(location) > REFRESH_DISTANCE);
    }

    void checkGeofences(Location location) {
        // Stored first because registerGeofences sorts by lastLocation.
        lastLocation = location;
        registerGeofences();
    }

    void saveLocation(Location location) {
        preferences.edit().putString(LAST_KNOWN_LOCATION, location.getLatitude() + "," + location.getLongitude()).apply();
    }

    void removeGeofences(PendingIntent intent) {
        // The fallback builds the same broadcast intent used for adding, so removal matches the
        // registration even before one was cached.
        geofencingClient.removeGeofences(intent != null ? intent : getPendingIntent());
    }

    void saveTransitionIds(Map<String, String> ids) {
        preferences.edit().putString(ENTERED_GEOFENCES_MAP, gson.toJson(ids)).apply();
    }

    void notifyGeofenceTransition(Geofence geofence, boolean entered, Location location, String transitionId) {
        for (GeofenceCallback listener : listeners) {
            listener.onGeofenceTransition(geofence, entered, location, transitionId);
        }
    }

    void registerGeofenceError(Exception e) {
        SdkLog.logger.error("Registering geofences failed", e);
        // Only GEOFENCE_NOT_AVAILABLE, reported by Play services when location is off, stops
        // monitoring; other errors are only logged.
        if (e instanceof ApiException && ((ApiException) e).getStatusCode() == GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE) {
            notifyGeofencesUnavailable();
        }
    }

    private PendingIntent getPendingIntent() {
        if (pendingIntent == null) {
            // From Android 12 a PendingIntent must declare its mutability; this one is mutable so
            // Play services can add the geofencing event to it.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, GeofenceReceiver.class), flags);
        }
        return pendingIntent;
    }
}
