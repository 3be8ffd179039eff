/*
 * Fills the settings service's bootstrapper field from a provider. The service calls injectMembers
 * in onCreate, and each call takes one provider instance and assigns it directly to the field.
 */
package cloud.priravo.sdk.services;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateSettingsService_MembersInjector implements MembersInjector<UpdateSettingsService> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  public UpdateSettingsService_MembersInjector(Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
  }

  public static MembersInjector<UpdateSettingsService> create(Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    return new UpdateSettingsService_MembersInjector(internalApplicationBootstrapperProvider);
  }

  @Override
  public void injectMembers(UpdateSettingsService instance) {
    // The provider is consulted on every injection, so the instance received is governed by the
    // binding's scope.
    injectInternalApplicationBootstrapper(instance, internalApplicationBootstrapperProvider.get());
  }

  public static void injectInternalApplicationBootstrapper(UpdateSettingsService instance,
      InternalApplicationBootstrapper internalApplicationBootstrapper) {
    // Works only because the field is package-private and this injector lives in the same package.
    instance.bootstrapper = internalApplicationBootstrapper;
  }
}
