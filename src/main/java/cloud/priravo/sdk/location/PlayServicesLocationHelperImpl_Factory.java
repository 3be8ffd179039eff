/*
 * Dagger factory that builds a PlayServicesLocationHelperImpl from a fused location client, a
 * permission checker and a settings manager. get pulls one value from each provider per call and
 * passes them to newInstance, so each call constructs a new helper. create wraps the three
 * providers, and newInstance builds directly from values already in hand.
 */
package cloud.priravo.sdk.location;

import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.settings.SettingsManager;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayServicesLocationHelperImpl_Factory implements Factory<PlayServicesLocationHelperImpl> {
  /**
   * Providers are kept unresolved, so dependencies are fetched only when get runs.
   */
  private final Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public PlayServicesLocationHelperImpl_Factory(
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.fusedLocationProviderClientProvider = fusedLocationProviderClientProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public PlayServicesLocationHelperImpl get() {
    // Argument order must match the helper's constructor: client, then permission checker, then
    // settings manager.
    return newInstance(
        fusedLocationProviderClientProvider.get(),
        permissionCheckerProvider.get(),
        settingsManagerProvider.get());
  }

  public static PlayServicesLocationHelperImpl_Factory create(
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new PlayServicesLocationHelperImpl_Factory(fusedLocationProviderClientProvider, permissionCheckerProvider, settingsManagerProvider);
  }

  public static PlayServicesLocationHelperImpl newInstance(
      FusedLocationProviderClient fusedLocationProviderClient,
      PermissionChecker permissionChecker, SettingsManager settingsManager) {
    return new PlayServicesLocationHelperImpl(fusedLocationProviderClient, permissionChecker, settingsManager);
  }
}
