/*
 * Fills the background service's bootstrapper field from a provider. The service calls
 * injectMembers from onCreate. That call asks the provider for an instance and assigns it straight
 * to the field.
 */
package cloud.priravo.sdk.services;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HostApplicationInBackgroundService_MembersInjector implements MembersInjector<HostApplicationInBackgroundService> {
  private final Provider<InternalApplicationBootstrapper> bootstrapperProvider;

  public HostApplicationInBackgroundService_MembersInjector(Provider<InternalApplicationBootstrapper> bootstrapperProvider) {
    this.bootstrapperProvider = bootstrapperProvider;
  }

  public static MembersInjector<HostApplicationInBackgroundService> create(Provider<InternalApplicationBootstrapper> bootstrapperProvider) {
    return new HostApplicationInBackgroundService_MembersInjector(bootstrapperProvider);
  }

  @Override
  public void injectMembers(HostApplicationInBackgroundService instance) {
    // A fresh provider call is made on each injection. Whether it returns a shared instance
    // depends on the provider's binding.
    injectBootstrapper(instance, bootstrapperProvider.get());
  }

  /**
   * Writes the package-private field directly, which only works because this class sits in the
   * service's package.
   */
  public static void injectBootstrapper(HostApplicationInBackgroundService instance, InternalApplicationBootstrapper bootstrapper) {
    instance.bootstrapper = bootstrapper;
  }
}
