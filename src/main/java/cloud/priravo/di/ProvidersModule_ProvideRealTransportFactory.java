/*
 * Supplies a Transport by combining a RetrofitApiService, a Clock and a FileManager from their
 * providers in the module's provideTransport method. Each get() first obtains the API service,
 * then the clock, then the file manager, and only then builds the transport. The static helper
 * rejects a null transport, so consumers such as the settings manager and bootstrapper factories,
 * which take a Transport provider, never receive null from it.
 */
package cloud.priravo.di;

import cloud.priravo.sdk.internal.interfaces.Clock;
import cloud.priravo.sdk.internal.interfaces.FileManager;
import cloud.priravo.sdk.internal.transport.RetrofitApiService;
import cloud.priravo.sdk.internal.transport.interfaces.Transport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Use the real transport
 */
public final class ProvidersModule_ProvideRealTransportFactory implements Factory<Transport> {
  private final ProxiModule module;
  /**
   * Source of the API service that the transport is built over; it is resolved at each get(), not
   * in the constructor, so creating this factory creates no dependencies.
   */
  private final Provider<RetrofitApiService> retrofitApiServiceProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<FileManager> fileManagerProvider;

  public ProvidersModule_ProvideRealTransportFactory(
      ProxiModule module,
      Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<Clock> clockProvider,
      Provider<FileManager> fileManagerProvider) {
    this.module = module;
    this.retrofitApiServiceProvider = retrofitApiServiceProvider;
    this.clockProvider = clockProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public Transport get() {
    // Inputs are resolved in argument order on every call; nothing is cached, so each injection
    // builds its transport from freshly provided values.
    return provideRealTransport(module, retrofitApiServiceProvider.get(), clockProvider.get(), fileManagerProvider.get());
  }

  public static ProvidersModule_ProvideRealTransportFactory create(
      ProxiModule module,
      Provider<RetrofitApiService> retrofitApiServiceProvider,
      Provider<Clock> clockProvider,
      Provider<FileManager> fileManagerProvider) {
    return new ProvidersModule_ProvideRealTransportFactory(module, retrofitApiServiceProvider, clockProvider, fileManagerProvider);
  }

  public static Transport provideRealTransport(
      ProxiModule instance,
      RetrofitApiService retrofitApiService,
      Clock clock,
      FileManager fileManager) {
    // The module method is provideTransport, called with the service, clock and file manager in
    // that positional order; a null result throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideTransport(retrofitApiService, clock, fileManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
