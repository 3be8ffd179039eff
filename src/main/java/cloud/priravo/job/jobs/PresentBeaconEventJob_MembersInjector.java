/*
 * Fills the two package-private @Inject fields of PresentBeaconEventJob from providers; the job's
 * constructor reaches it through the SDK component. The static inject methods assign the fields
 * directly, so those fields must stay non-private and this class must share the job's package.
 */
package cloud.priravo.job.jobs;

import cloud.priravo.sdk.InternalApplicationBootstrapper;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresentBeaconEventJob_MembersInjector implements MembersInjector<PresentBeaconEventJob> {
  private final Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider;

  private final Provider<Gson> gsonProvider;

  public PresentBeaconEventJob_MembersInjector(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider,
      Provider<Gson> gsonProvider) {
    this.internalApplicationBootstrapperProvider = internalApplicationBootstrapperProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<PresentBeaconEventJob> create(
      Provider<InternalApplicationBootstrapper> internalApplicationBootstrapperProvider,
      Provider<Gson> gsonProvider) {
    return new PresentBeaconEventJob_MembersInjector(internalApplicationBootstrapperProvider, gsonProvider);
  }

  /**
   * Calls get() on both providers for every job instance. With singleton bindings, all jobs share
   * the same bootstrapper and Gson.
   */
  @Override
  public void injectMembers(PresentBeaconEventJob instance) {
    injectInternalApplicationBootstrapper(instance, internalApplicationBootstrapperProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectInternalApplicationBootstrapper(PresentBeaconEventJob instance,
      InternalApplicationBootstrapper internalApplicationBootstrapper) {
    instance.internalApplicationBootstrapper = internalApplicationBootstrapper;
  }

  public static void injectGson(PresentBeaconEventJob instance, Gson gson) {
    instance.gson = gson;
  }
}
