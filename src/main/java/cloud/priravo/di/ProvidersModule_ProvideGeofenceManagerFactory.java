/*
 * Dagger Factory that creates a GeofenceManager by calling ProxiModule.provideLocationProvider
 * with six dependencies: Context, SettingsManager, SharedPreferences, Gson, PermissionChecker and
 * LocationHelper. Each get() resolves every provider again, in that order, and hands the values to
 * the static provideGeofenceManager, which can also be called directly. No instance is cached, and
 * a null result throws a NullPointerException.
 */
package cloud.priravo.di;

import android.content.Context;
import android.content.SharedPreferences;

import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.location.GeofenceManager;
import cloud.priravo.sdk.location.LocationHelper;
import cloud.priravo.sdk.settings.SettingsManager;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideGeofenceManagerFactory
    implements Factory<GeofenceManager> {
  private final ProxiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SettingsManager> settingsProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is built until get() runs.
   */
  public ProvidersModule_ProvideGeofenceManagerFactory(
      ProxiModule module,
      Provider<Context> contextProvider,
      Provider<SettingsManager> settingsProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<LocationHelper> locationHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.locationHelperProvider = locationHelperProvider;
  }

  @Override
  public GeofenceManager get() {
    // The six argument types are all distinct, so reordering them fails to compile. Adding a
    // dependency means updating the fields, the constructor, create(), get() and the static method
    // together.
    return provideGeofenceManager(
        module,
        contextProvider.get(),
        settingsProvider.get(),
        preferencesProvider.get(),
        gsonProvider.get(),
        permissionCheckerProvider.get(),
        locationHelperProvider.get());
  }

  public static ProvidersModule_ProvideGeofenceManagerFactory create(
      ProxiModule module,
      Provider<Context> contextProvider,
      Provider<SettingsManager> settingsProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<LocationHelper> locationHelperProvider) {
    return new ProvidersModule_ProvideGeofenceManagerFactory(
        module,
        contextProvider,
        settingsProvider,
        preferencesProvider,
        gsonProvider,
        permissionCheckerProvider,
        locationHelperProvider);
  }

  public static GeofenceManager provideGeofenceManager(
      ProxiModule module,
      Context context,
      SettingsManager settingsManager,
      SharedPreferences preferences,
      Gson gson,
      PermissionChecker permissionChecker,
      LocationHelper locationHelper) {
    // The module method is provideLocationProvider, and its result is returned as the
    // GeofenceManager unchanged.
    GeofenceManager geofenceManager =
        module.provideLocationProvider(
            context, settingsManager, preferences, gson, permissionChecker, locationHelper);
    // A null result throws a NullPointerException with this message instead of being returned.
    Preconditions.checkNotNull(
        geofenceManager, "Cannot return null from a non-@Nullable @Provides method");
    return geofenceManager;
  }
}
