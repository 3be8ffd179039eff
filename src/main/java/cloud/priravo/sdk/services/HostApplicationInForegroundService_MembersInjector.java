/*
 * Fills the foreground service's bootstrapper field from a provider. The service calls
 * injectMembers in onCreate, which takes one instance from the provider and assigns it directly to
 * the field.
 */
package cloud.priravo.sdk.services;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HostApplicationInForegroundService_MembersInjector implements MembersInjector<HostApplicationInForegroundService> {
  private final Provider<InternalApplicationBootstrapper> bootstrapperProvider;

  public HostApplicationInForegroundService_MembersInjector(Provider<InternalApplicationBootstrapper> bootstrapperProvider) {
    this.bootstrapperProvider = bootstrapperProvider;
  }

  public static MembersInjector<HostApplicationInForegroundService> create(Provider<InternalApplicationBootstrapper> bootstrapperProvider) {
    return new HostApplicationInForegroundService_MembersInjector(bootstrapperProvider);
  }

  @Override
  public void injectMembers(HostApplicationInForegroundService instance) {
    // Each injection makes a new provider call. Whether that yields a shared instance is decided
    // by the provider's binding.
    injectBootstrapper(instance, bootstrapperProvider.get());
  }

  public static void injectBootstrapper(HostApplicationInForegroundService instance,
      InternalApplicationBootstrapper bootstrapper) {
    // Direct field assignment, possible only because the field is package-private and this class
    // is in the same package.
    instance.bootstrapper = bootstrapper;
  }
}
