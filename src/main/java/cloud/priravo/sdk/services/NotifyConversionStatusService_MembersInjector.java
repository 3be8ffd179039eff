/*
 * Fills the conversion service's bootstrapper field from a provider. The service calls
 * injectMembers in onCreate, which takes one provider instance per call and writes it to the
 * field.
 */
package cloud.priravo.sdk.services;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotifyConversionStatusService_MembersInjector implements MembersInjector<NotifyConversionStatusService> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  public NotifyConversionStatusService_MembersInjector(Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
  }

  public static MembersInjector<NotifyConversionStatusService> create(Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    return new NotifyConversionStatusService_MembersInjector(internalApplicationBootstrapperProvider);
  }

  @Override
  public void injectMembers(NotifyConversionStatusService instance) {
    // The provider is queried on every injectMembers call rather than once when this injector is
    // built.
    injectInternalApplicationBootstrapper(instance, internalApplicationBootstrapperProvider.get());
  }

  public static void injectInternalApplicationBootstrapper(NotifyConversionStatusService instance,
      InternalApplicationBootstrapper internalApplicationBootstrapper) {
    // Assigns the package-private field directly. That requires this class to stay in the
    // service's package, and it bypasses any setter.
    instance.bootstrapper = internalApplicationBootstrapper;
  }
}
