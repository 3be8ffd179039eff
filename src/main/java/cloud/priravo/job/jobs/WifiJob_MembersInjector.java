/*
 * Sets WifiJob's @Inject bootstrapper field from a provider when the job's constructor requests
 * injection from the SDK component. The static method writes the package-private field directly,
 * so the field must stay non-private and in this package.
 */
package cloud.priravo.job.jobs;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiJob_MembersInjector implements MembersInjector<WifiJob> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  public WifiJob_MembersInjector(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
  }

  public static MembersInjector<WifiJob> create(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    return new WifiJob_MembersInjector(internalApplicationBootstrapperProvider);
  }

  /**
   * Asks the provider again for every job; with the singleton binding each job gets the same
   * bootstrapper.
   */
  @Override
  public void injectMembers(WifiJob instance) {
    injectInternalApplicationBootstrapper(instance, internalApplicationBootstrapperProvider.get());
  }

  /**
   * Can assign the field directly, without a provider.
   */
  public static void injectInternalApplicationBootstrapper(WifiJob instance,
      InternalApplicationBootstrapper internalApplicationBootstrapper) {
    instance.internalApplicationBootstrapper = internalApplicationBootstrapper;
  }
}
