/*
 * Supplies the ResolverConfiguration binding by calling the module's no-argument provideResolver
 * and refusing a null result.
 */
package cloud.priravo.di;

import cloud.priravo.sdk.resolver.ResolverConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidersModule_ProvideResolverConfigurationFactory implements Factory<ResolverConfiguration> {
  private final ProxiModule module;

  public ProvidersModule_ProvideResolverConfigurationFactory(ProxiModule module) {
    this.module = module;
  }

  @Override
  public ResolverConfiguration get() {
    return provideResolverConfiguration(module);
  }

  public static ProvidersModule_ProvideResolverConfigurationFactory create(ProxiModule module) {
    return new ProvidersModule_ProvideResolverConfigurationFactory(module);
  }

  public static ResolverConfiguration provideResolverConfiguration(ProxiModule instance) {
    // With no providers to resolve, each get() is a direct module call; a null configuration
    // throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
