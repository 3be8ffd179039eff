/*
 * Sets SendScannerMessageJob's single @Inject field from a provider when the job's constructor
 * asks the SDK component to inject it. The static method assigns the package-private field
 * directly, so that field must not become private.
 */
package cloud.priravo.job.jobs;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendScannerMessageJob_MembersInjector implements MembersInjector<SendScannerMessageJob> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  public SendScannerMessageJob_MembersInjector(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
  }

  public static MembersInjector<SendScannerMessageJob> create(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider) {
    return new SendScannerMessageJob_MembersInjector(internalApplicationBootstrapperProvider);
  }

  /**
   * The provider is asked again for each job built; with the singleton binding every job receives
   * the same bootstrapper.
   */
  @Override
  public void injectMembers(SendScannerMessageJob instance) {
    injectInternalApplicationBootstrapper(instance, internalApplicationBootstrapperProvider.get());
  }

  /**
   * Can be called directly to set the field without going through a provider.
   */
  public static void injectInternalApplicationBootstrapper(SendScannerMessageJob instance,
      InternalApplicationBootstrapper internalApplicationBootstrapper) {
    instance.internalApplicationBootstrapper = internalApplicationBootstrapper;
  }
}
