/*
 * Supplies a SettingsManager built by the module from a Transport and a FileManager, both fetched
 * from their providers on each get(); a null result is refused.
 */
package cloud.priravo.di;

import cloud.priravo.sdk.internal.interfaces.FileManager;
import cloud.priravo.sdk.internal.transport.interfaces.Transport;
import cloud.priravo.sdk.settings.SettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideSettingsManagerFactory implements Factory<SettingsManager> {
  private final ProxiModule module;
  private final Provider<Transport> transportProvider;
  private final Provider<FileManager> fileManagerProvider;

  public ProvidersModule_ProvideSettingsManagerFactory(
      ProxiModule module,
      Provider<Transport> transportProvider,
      Provider<FileManager> fileManagerProvider) {
    this.module = module;
    this.transportProvider = transportProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public SettingsManager get() {
    // The transport is resolved before the file manager; with no caching here, each injection gets
    // whatever the module returns for that call.
    return provideSettingsManager(module, transportProvider.get(), fileManagerProvider.get());
  }

  public static ProvidersModule_ProvideSettingsManagerFactory create(
      ProxiModule module,
      Provider<Transport> transportProvider,
      Provider<FileManager> fileManagerProvider) {
    return new ProvidersModule_ProvideSettingsManagerFactory(module, transportProvider, fileManagerProvider);
  }

  public static SettingsManager provideSettingsManager(
      ProxiModule instance,
      Transport transport,
      FileManager fileManager) {
    // Throws NullPointerException with a fixed message if the module returns null, so a
    // SettingsManager consumer never sees a null value.
    return Preconditions.checkNotNull(instance.provideSettingsManager(transport, fileManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
