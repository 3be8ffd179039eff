/*
 * Fills the permission service's bootstrapper field from a provider. The service calls
 * injectMembers in onCreate, which asks the provider once per call and assigns the result
 * directly.
 */
package cloud.priravo.sdk.services;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermissionService_MembersInjector implements MembersInjector<PermissionService> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  public PermissionService_MembersInjector(Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
  }

  public static MembersInjector<PermissionService> create(Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    return new PermissionService_MembersInjector(internalApplicationBootstrapperProvider);
  }

  @Override
  public void injectMembers(PermissionService instance) {
    // The provider is called again on every injection, so the instance received depends on the
    // binding's scope.
    injectInternalApplicationBootstrapper(instance, internalApplicationBootstrapperProvider.get());
  }

  public static void injectInternalApplicationBootstrapper(PermissionService instance,
      InternalApplicationBootstrapper internalApplicationBootstrapper) {
    // Writes the package-private field directly, which only works while both classes share a
    // package.
    instance.bootstrapper = internalApplicationBootstrapper;
  }
}
