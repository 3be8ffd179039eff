/*
 * Members injector that fills ProxiCloudCodeReceiver's @Inject bootstrapper field; create wraps a
 * provider, and injectMembers asks it for an InternalApplicationBootstrapper on each call and
 * stores it through the static injectBootstrapper.
 */
package cloud.priravo.sdk.receivers;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProxiCloudCodeReceiver_MembersInjector implements MembersInjector<ProxiCloudCodeReceiver> {
  private final Provider<InternalApplicationBootstrapper> bootstrapperProvider;

  public ProxiCloudCodeReceiver_MembersInjector(Provider<InternalApplicationBootstrapper> bootstrapperProvider) {
    this.bootstrapperProvider = bootstrapperProvider;
  }

  public static MembersInjector<ProxiCloudCodeReceiver> create(Provider<InternalApplicationBootstrapper> bootstrapperProvider) {
    return new ProxiCloudCodeReceiver_MembersInjector(bootstrapperProvider);
  }

  @Override
  public void injectMembers(ProxiCloudCodeReceiver instance) {
    // Must run before onReceive uses the bootstrapper, which is null until then.
    injectBootstrapper(instance, bootstrapperProvider.get());
  }

  public static void injectBootstrapper(ProxiCloudCodeReceiver instance, InternalApplicationBootstrapper bootstrapper) {
    instance.bootstrapper = bootstrapper;
  }
}
