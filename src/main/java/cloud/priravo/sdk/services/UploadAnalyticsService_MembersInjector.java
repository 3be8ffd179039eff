/*
 * Sets an UploadAnalyticsService's bootstrapper field from a Dagger provider. create builds the
 * injector once, and each injectMembers call asks the provider for a value before assigning it.
 */
package cloud.priravo.sdk.services;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadAnalyticsService_MembersInjector implements MembersInjector<UploadAnalyticsService> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  public UploadAnalyticsService_MembersInjector(Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
  }

  public static MembersInjector<UploadAnalyticsService> create(Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    return new UploadAnalyticsService_MembersInjector(internalApplicationBootstrapperProvider);
  }

  @Override
  public void injectMembers(UploadAnalyticsService instance) {
    // The provider is queried at injection time, not in the constructor, so the bootstrapper is
    // resolved only when a service is actually injected.
    injectInternalApplicationBootstrapper(instance, internalApplicationBootstrapperProvider.get());
  }

  public static void injectInternalApplicationBootstrapper(UploadAnalyticsService instance, InternalApplicationBootstrapper internalApplicationBootstrapper) {
    instance.bootstrapper = internalApplicationBootstrapper;
  }
}
