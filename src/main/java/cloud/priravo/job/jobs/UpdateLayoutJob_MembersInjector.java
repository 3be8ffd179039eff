/*
 * Sets UpdateLayoutJob's @Inject bootstrapper field from a provider when the job's constructor
 * asks the SDK component to inject it. The static method writes the package-private field
 * directly, so the field must stay non-private and in this package.
 */
package cloud.priravo.job.jobs;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateLayoutJob_MembersInjector implements MembersInjector<UpdateLayoutJob> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  public UpdateLayoutJob_MembersInjector(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
  }

  public static MembersInjector<UpdateLayoutJob> create(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    return new UpdateLayoutJob_MembersInjector(internalApplicationBootstrapperProvider);
  }

  /**
   * Asks the provider for every job instance; the singleton binding means all jobs share one
   * bootstrapper.
   */
  @Override
  public void injectMembers(UpdateLayoutJob instance) {
    injectInternalApplicationBootstrapper(instance, internalApplicationBootstrapperProvider.get());
  }

  /**
   * Can set the field directly, bypassing the provider.
   */
  public static void injectInternalApplicationBootstrapper(UpdateLayoutJob instance,
      InternalApplicationBootstrapper internalApplicationBootstrapper) {
    instance.internalApplicationBootstrapper = internalApplicationBootstrapper;
  }
}
