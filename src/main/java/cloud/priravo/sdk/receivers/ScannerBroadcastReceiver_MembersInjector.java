/*
 * Members injector for ScannerBroadcastReceiver: it holds a provider and, on injectMembers, takes
 * an InternalApplicationBootstrapper from it and assigns the receiver's @Inject field through
 * injectBootstrapper, which can also be called directly with a given instance.
 */
package cloud.priravo.sdk.receivers;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScannerBroadcastReceiver_MembersInjector implements MembersInjector<ScannerBroadcastReceiver> {
  private final Provider<InternalApplicationBootstrapper> bootstrapperProvider;

  public ScannerBroadcastReceiver_MembersInjector(Provider<InternalApplicationBootstrapper> bootstrapperProvider) {
    this.bootstrapperProvider = bootstrapperProvider;
  }

  public static MembersInjector<ScannerBroadcastReceiver> create(Provider<InternalApplicationBootstrapper> bootstrapperProvider) {
    return new ScannerBroadcastReceiver_MembersInjector(bootstrapperProvider);
  }

  @Override
  public void injectMembers(ScannerBroadcastReceiver instance) {
    // A new get per injection; the provider's scope decides whether it returns the same instance.
    injectBootstrapper(instance, bootstrapperProvider.get());
  }

  public static void injectBootstrapper(ScannerBroadcastReceiver instance, InternalApplicationBootstrapper bootstrapper) {
    instance.bootstrapper = bootstrapper;
  }
}
