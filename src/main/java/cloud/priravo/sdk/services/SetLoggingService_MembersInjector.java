/*
 * Fills the logging service's bootstrapper field from a provider. The service calls injectMembers
 * in onCreate, which makes one provider request per call and writes the result straight to the
 * field.
 */
package cloud.priravo.sdk.services;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetLoggingService_MembersInjector implements MembersInjector<SetLoggingService> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  public SetLoggingService_MembersInjector(Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
  }

  public static MembersInjector<SetLoggingService> create(Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    return new SetLoggingService_MembersInjector(internalApplicationBootstrapperProvider);
  }

  @Override
  public void injectMembers(SetLoggingService instance) {
    // Each injection requests a new value from the provider rather than caching one in this
    // injector.
    injectInternalApplicationBootstrapper(instance, internalApplicationBootstrapperProvider.get());
  }

  public static void injectInternalApplicationBootstrapper(SetLoggingService instance,
      InternalApplicationBootstrapper internalApplicationBootstrapper) {
    // Direct assignment to the package-private field. This requires this class to stay in the same
    // package as the service.
    instance.bootstrapper = internalApplicationBootstrapper;
  }
}
