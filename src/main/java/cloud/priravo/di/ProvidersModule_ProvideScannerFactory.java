/*
 * Supplies a BeaconScanner by gathering six collaborators from their providers: SettingsManager,
 * Clock, FileManager, HandlerManager, BluetoothPlatform and PermissionChecker. They are passed to
 * the module's provideBeaconScanner. The constructor only stores the providers, so none of these
 * dependencies is created until get() runs. Each get() resolves all six again before the module
 * call. The static helper rejects a null scanner.
 */
package cloud.priravo.di;

import cloud.priravo.sdk.internal.PermissionChecker;
import cloud.priravo.sdk.internal.interfaces.BluetoothPlatform;
import cloud.priravo.sdk.internal.interfaces.Clock;
import cloud.priravo.sdk.internal.interfaces.FileManager;
import cloud.priravo.sdk.internal.interfaces.HandlerManager;
import cloud.priravo.sdk.scanner.BeaconScanner;
import cloud.priravo.sdk.settings.SettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideScannerFactory implements Factory<BeaconScanner> {
  private final ProxiModule module;
  private final Provider<SettingsManager> settingsManagerProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<FileManager> fileManagerProvider;
  private final Provider<HandlerManager> handlerManagerProvider;
  private final Provider<BluetoothPlatform> bluetoothPlatformProvider;
  private final Provider<PermissionChecker> permissionCheckerProvider;

  public ProvidersModule_ProvideScannerFactory(
      ProxiModule module,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<Clock> clockProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<HandlerManager> handlerManagerProvider,
      Provider<BluetoothPlatform> bluetoothPlatformProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    this.module = module;
    this.settingsManagerProvider = settingsManagerProvider;
    this.clockProvider = clockProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.handlerManagerProvider = handlerManagerProvider;
    this.bluetoothPlatformProvider = bluetoothPlatformProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  @Override
  public BeaconScanner get() {
    // Resolution follows the argument list, settings manager first and permission checker last; a
    // provider that throws stops the scanner from being built, and the module is never called.
    return provideScanner(module, settingsManagerProvider.get(), clockProvider.get(), fileManagerProvider.get(), handlerManagerProvider.get(), bluetoothPlatformProvider.get(), permissionCheckerProvider.get());
  }

  public static ProvidersModule_ProvideScannerFactory create(
      ProxiModule module,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<Clock> clockProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<HandlerManager> handlerManagerProvider,
      Provider<BluetoothPlatform> bluetoothPlatformProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    // Static counterpart of the constructor; it takes the module and the six providers in the same
    // order as the constructor.
    return new ProvidersModule_ProvideScannerFactory(module, settingsManagerProvider, clockProvider, fileManagerProvider, handlerManagerProvider, bluetoothPlatformProvider, permissionCheckerProvider);
  }

  public static BeaconScanner provideScanner(
      ProxiModule instance,
      SettingsManager settingsManager,
      Clock clock,
      FileManager fileManager,
      HandlerManager handlerManager,
      BluetoothPlatform bluetoothPlatform,
      PermissionChecker permissionChecker) {
    // The static name is provideScanner, while the module method is provideBeaconScanner;
    // arguments are passed positionally, so their order must match that method's parameter list. A
    // null return throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideBeaconScanner(settingsManager, clock, fileManager, handlerManager, bluetoothPlatform, permissionChecker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
