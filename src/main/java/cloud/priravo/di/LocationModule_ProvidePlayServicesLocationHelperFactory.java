/*
 * Dagger Factory that supplies a GeohashProvider by calling the static
 * LocationModule.provideLocationService, so unlike factories built around a module instance it
 * keeps only three providers. Each get() pulls a Context, a PermissionChecker and a
 * SettingsManager from their providers, in that order, and passes them through. Nothing is cached,
 * so every call asks the module again.
 */
package cloud.priravo.di;

import android.content.Context;

import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.location.GeohashProvider;
import cloud.priravo.sdk.settings.SettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationModule_ProvidePlayServicesLocationHelperFactory
    implements Factory<GeohashProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public LocationModule_ProvidePlayServicesLocationHelperFactory(
      Provider<Context> contextProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.contextProvider = contextProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public GeohashProvider get() {
    return providePlayServicesLocationHelper(
        contextProvider.get(),
        permissionCheckerProvider.get(),
        settingsManagerProvider.get());
  }

  /**
   * Does the same as the constructor, so callers can build the factory without using new.
   */
  public static LocationModule_ProvidePlayServicesLocationHelperFactory create(
      Provider<Context> contextProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new LocationModule_ProvidePlayServicesLocationHelperFactory(
        contextProvider, permissionCheckerProvider, settingsManagerProvider);
  }

  public static GeohashProvider providePlayServicesLocationHelper(
      Context context, PermissionChecker permissionChecker, SettingsManager settingsManager) {
    // A static call: no LocationModule instance is needed or stored.
    GeohashProvider geohashProvider =
        LocationModule.provideLocationService(context, permissionChecker, settingsManager);
    // A null result becomes a NullPointerException with this message instead of being returned.
    Preconditions.checkNotNull(
        geohashProvider, "Cannot return null from a non-@Nullable @Provides method");
    return geohashProvider;
  }
}
