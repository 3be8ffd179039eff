/*
 * Supplies a LocationHelper by fetching a LocationManager and a SettingsManager from their
 * providers on each get() and passing both to the module's provideLocationTracker method; a null
 * result is refused.
 */
package cloud.priravo.di;

import android.location.LocationManager;

import cloud.priravo.sdk.location.LocationHelper;
import cloud.priravo.sdk.settings.SettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideLocationHelperFactory implements Factory<LocationHelper> {
  private final ProxiModule module;
  private final Provider<LocationManager> locationManagerProvider;
  private final Provider<SettingsManager> settingsManagerProvider;

  public ProvidersModule_ProvideLocationHelperFactory(
      ProxiModule module,
      Provider<LocationManager> locationManagerProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.module = module;
    this.locationManagerProvider = locationManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public LocationHelper get() {
    // Both providers are asked afresh on every call, the location manager first; whether they hand
    // back the same objects each time depends on how those types are bound.
    return provideLocationHelper(module, locationManagerProvider.get(), settingsManagerProvider.get());
  }

  public static ProvidersModule_ProvideLocationHelperFactory create(
      ProxiModule module,
      Provider<LocationManager> locationManagerProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new ProvidersModule_ProvideLocationHelperFactory(module, locationManagerProvider, settingsManagerProvider);
  }

  public static LocationHelper provideLocationHelper(
      ProxiModule instance,
      LocationManager locationManager,
      SettingsManager settingsManager) {
    // Delegates to the module's provideLocationTracker, not a method named after LocationHelper; a
    // null return becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.provideLocationTracker(locationManager, settingsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
