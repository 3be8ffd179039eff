/*
 * Dagger members injector that fills the bootstrapper field of a GeofenceReceiver. injectMembers
 * fetches a value from the provider and hands it to the static injectBootstrapper, which writes
 * the field directly.
 */
package cloud.priravo.sdk.location;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeofenceReceiver_MembersInjector implements MembersInjector<GeofenceReceiver> {
  private final Provider<InternalApplicationBootstrapper> bootstrapperProvider;

  public GeofenceReceiver_MembersInjector(
      Provider<InternalApplicationBootstrapper> bootstrapperProvider) {
    this.bootstrapperProvider = bootstrapperProvider;
  }

  public static MembersInjector<GeofenceReceiver> create(
      Provider<InternalApplicationBootstrapper> bootstrapperProvider) {
    return new GeofenceReceiver_MembersInjector(bootstrapperProvider);
  }

  @Override
  public void injectMembers(GeofenceReceiver instance) {
    // The provider is queried on every injection, so the binding's scope decides whether receivers
    // share one bootstrapper.
    injectBootstrapper(instance, bootstrapperProvider.get());
  }

  public static void injectBootstrapper(GeofenceReceiver instance,
      InternalApplicationBootstrapper bootstrapper) {
    instance.bootstrapper = bootstrapper;
  }
}
