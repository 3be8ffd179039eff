/*
 * Sets UpdateSettingsJob's @Inject bootstrapper field from a provider when the job's constructor
 * requests injection from the SDK component. The static method writes the package-private field
 * directly, so the field must stay non-private and in this package.
 */
package cloud.priravo.job.jobs;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateSettingsJob_MembersInjector implements MembersInjector<UpdateSettingsJob> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  public UpdateSettingsJob_MembersInjector(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
  }

  public static MembersInjector<UpdateSettingsJob> create(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    return new UpdateSettingsJob_MembersInjector(internalApplicationBootstrapperProvider);
  }

  /**
   * Calls get() for each job built; because the bootstrapper binding is a singleton, every job
   * receives the same object.
   */
  @Override
  public void injectMembers(UpdateSettingsJob instance) {
    injectInternalApplicationBootstrapper(instance, internalApplicationBootstrapperProvider.get());
  }

  /**
   * Sets the field directly, without needing a provider.
   */
  public static void injectInternalApplicationBootstrapper(UpdateSettingsJob instance,
      InternalApplicationBootstrapper internalApplicationBootstrapper) {
    instance.internalApplicationBootstrapper = internalApplicationBootstrapper;
  }
}
