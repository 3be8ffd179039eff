/*
 * Dagger Factory that hands a Context and a PermissionChecker to a ProxiModule instance and
 * returns the BluetoothPlatform it builds. The constructor and create() only store the three
 * references. get() resolves the providers and delegates to the static
 * provideAndroidBluetoothPlatform, which can also be called directly with ready-made arguments. A
 * null from the module ends in a NullPointerException rather than a null result.
 */
package cloud.priravo.di;

import android.content.Context;

import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.internal.interfaces.BluetoothPlatform;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies BluetoothPlatform from ProxiModule. No instance is cached here, so each get()
 * re-reads both providers and calls the module again.
 */
public final class ProvidersModule_ProvideAndroidBluetoothPlatformFactory
    implements Factory<BluetoothPlatform> {
  private final ProxiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  public ProvidersModule_ProvideAndroidBluetoothPlatformFactory(
      ProxiModule module,
      Provider<Context> contextProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  @Override
  public BluetoothPlatform get() {
    // Java evaluates arguments left to right, so the Context is fetched before the
    // PermissionChecker, and a throwing context provider stops the second fetch.
    return provideAndroidBluetoothPlatform(
        module, contextProvider.get(), permissionCheckerProvider.get());
  }

  public static ProvidersModule_ProvideAndroidBluetoothPlatformFactory create(
      ProxiModule module,
      Provider<Context> contextProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    return new ProvidersModule_ProvideAndroidBluetoothPlatformFactory(
        module, contextProvider, permissionCheckerProvider);
  }

  public static BluetoothPlatform provideAndroidBluetoothPlatform(
      ProxiModule module, Context context, PermissionChecker permissionChecker) {
    // This factory does no permission check itself; it only forwards the checker to the module.
    BluetoothPlatform platform = module.provideAndroidBluetoothPlatform(context, permissionChecker);
    Preconditions.checkNotNull(platform, "Cannot return null from a non-@Nullable @Provides method");
    return platform;
  }
}
