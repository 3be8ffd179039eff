/*
 * Sets UploadHistoryJob's @Inject bootstrapper field from a provider when the job's constructor
 * requests injection from the SDK component. The static method writes the package-private field
 * directly, so it must not be made private.
 */
package cloud.priravo.job.jobs;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadHistoryJob_MembersInjector implements MembersInjector<UploadHistoryJob> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  public UploadHistoryJob_MembersInjector(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
  }

  public static MembersInjector<UploadHistoryJob> create(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    return new UploadHistoryJob_MembersInjector(internalApplicationBootstrapperProvider);
  }

  /**
   * Asks the provider once per job instance; the singleton binding makes all jobs share the same
   * bootstrapper.
   */
  @Override
  public void injectMembers(UploadHistoryJob instance) {
    injectInternalApplicationBootstrapper(instance, internalApplicationBootstrapperProvider.get());
  }

  /**
   * Assigns the field directly, with no provider involved.
   */
  public static void injectInternalApplicationBootstrapper(UploadHistoryJob instance,
      InternalApplicationBootstrapper internalApplicationBootstrapper) {
    instance.internalApplicationBootstrapper = internalApplicationBootstrapper;
  }
}
