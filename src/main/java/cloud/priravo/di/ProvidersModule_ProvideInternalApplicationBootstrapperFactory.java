/*
 * Supplies an InternalApplicationBootstrapper to the dependency graph. It pulls a Transport,
 * HandlerManager, Clock, BluetoothPlatform and ResolverConfiguration from their providers and
 * passes them to ProxiModule.provideInternalApplicationBootstrapper. get() routes through the
 * static helper, so a null from the module is rejected in one place. Nothing is cached here: each
 * get() asks every provider again and calls the module again.
 */
package cloud.priravo.di;

import cloud.priravo.sdk.InternalApplicationBootstrapper;
import cloud.priravo.sdk.internal.interfaces.BluetoothPlatform;
import cloud.priravo.sdk.internal.interfaces.Clock;
import cloud.priravo.sdk.internal.interfaces.HandlerManager;
import cloud.priravo.sdk.internal.transport.interfaces.Transport;
import cloud.priravo.sdk.resolver.ResolverConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideInternalApplicationBootstrapperFactory implements Factory<InternalApplicationBootstrapper> {
  /**
   * Module instance that owns the construction logic; every get() calls through this same object,
   * and a null module would make each get() fail with NullPointerException.
   */
  private final ProxiModule module;
  private final Provider<Transport> transportProvider;
  private final Provider<HandlerManager> handlerManagerProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<BluetoothPlatform> bluetoothPlatformProvider;
  private final Provider<ResolverConfiguration> resolverConfigurationProvider;

  public ProvidersModule_ProvideInternalApplicationBootstrapperFactory(
      ProxiModule module,
      Provider<Transport> transportProvider,
      Provider<HandlerManager> handlerManagerProvider,
      Provider<Clock> clockProvider,
      Provider<BluetoothPlatform> bluetoothPlatformProvider,
      Provider<ResolverConfiguration> resolverConfigurationProvider) {
    this.module = module;
    this.transportProvider = transportProvider;
    this.handlerManagerProvider = handlerManagerProvider;
    this.clockProvider = clockProvider;
    this.bluetoothPlatformProvider = bluetoothPlatformProvider;
    this.resolverConfigurationProvider = resolverConfigurationProvider;
  }

  @Override
  public InternalApplicationBootstrapper get() {
    // Providers are resolved left to right in argument order, transport first and resolver
    // configuration last, before the module runs; if any provider throws, the module is never
    // reached.
    return provideInternalApplicationBootstrapper(module, transportProvider.get(), handlerManagerProvider.get(), clockProvider.get(), bluetoothPlatformProvider.get(), resolverConfigurationProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same module and providers in the same order.
   */
  public static ProvidersModule_ProvideInternalApplicationBootstrapperFactory create(
      ProxiModule module,
      Provider<Transport> transportProvider,
      Provider<HandlerManager> handlerManagerProvider,
      Provider<Clock> clockProvider,
      Provider<BluetoothPlatform> bluetoothPlatformProvider,
      Provider<ResolverConfiguration> resolverConfigurationProvider) {
    return new ProvidersModule_ProvideInternalApplicationBootstrapperFactory(module, transportProvider, handlerManagerProvider, clockProvider, bluetoothPlatformProvider, resolverConfigurationProvider);
  }

  public static InternalApplicationBootstrapper provideInternalApplicationBootstrapper(
      ProxiModule instance,
      Transport transport,
      HandlerManager handlerManager,
      Clock clock,
      BluetoothPlatform bluetoothPlatform,
      ResolverConfiguration resolverConfiguration) {
    // A null from the module method becomes a NullPointerException carrying this message, so
    // callers of get() never receive null.
    return Preconditions.checkNotNull(instance.provideInternalApplicationBootstrapper(transport, handlerManager, clock, bluetoothPlatform, resolverConfiguration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
