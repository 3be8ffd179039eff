/*
 * Fills the advertising service's platformIdentifier field from a provider. The service calls
 * injectMembers in onCreate, which takes one provider instance per call and assigns it to the
 * field.
 */
package cloud.priravo.sdk.services;

import cloud.priravo.sdk.internal.interfaces.PlatformIdentifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetAdvertisingIdentifierService_MembersInjector implements MembersInjector<SetAdvertisingIdentifierService> {
  private final Provider<PlatformIdentifier> platformIdentifierProvider;

  public SetAdvertisingIdentifierService_MembersInjector(Provider<PlatformIdentifier> platformIdentifierProvider) {
    this.platformIdentifierProvider = platformIdentifierProvider;
  }

  public static MembersInjector<SetAdvertisingIdentifierService> create(Provider<PlatformIdentifier> platformIdentifierProvider) {
    return new SetAdvertisingIdentifierService_MembersInjector(platformIdentifierProvider);
  }

  @Override
  public void injectMembers(SetAdvertisingIdentifierService instance) {
    // The provider is asked again each time, so the instance received follows the binding's scope.
    injectPlatformIdentifier(instance, platformIdentifierProvider.get());
  }

  public static void injectPlatformIdentifier(SetAdvertisingIdentifierService instance,
      PlatformIdentifier platformIdentifier) {
    // Writes the package-private field directly, which works only because this class sits in the
    // service's package.
    instance.platformIdentifier = platformIdentifier;
  }
}
