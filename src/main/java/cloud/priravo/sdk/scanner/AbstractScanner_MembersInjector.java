/*
 * Fills an AbstractScanner's job scheduler, location helper and preferences fields from three
 * Dagger providers. create builds the injector once from those providers. Each injectMembers call
 * then asks every provider for a value and writes the three fields in the order scheduler,
 * location helper, preferences. The static inject methods do the same single-field assignments
 * without needing an injector instance.
 */
package cloud.priravo.sdk.scanner;

import android.content.SharedPreferences;

import cloud.priravo.job.ProxiJobScheduler;
import cloud.priravo.sdk.location.LocationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractScanner_MembersInjector implements MembersInjector<AbstractScanner> {
  private final Provider<ProxiJobScheduler> proxiJobSchedulerProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<SharedPreferences> prefsProvider;

  public AbstractScanner_MembersInjector(Provider<ProxiJobScheduler> proxiJobSchedulerProvider,
      Provider<LocationHelper> locationHelperProvider, Provider<SharedPreferences> prefsProvider) {
    this.proxiJobSchedulerProvider = proxiJobSchedulerProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<AbstractScanner> create(
      Provider<ProxiJobScheduler> proxiJobSchedulerProvider,
      Provider<LocationHelper> locationHelperProvider, Provider<SharedPreferences> prefsProvider) {
    return new AbstractScanner_MembersInjector(proxiJobSchedulerProvider, locationHelperProvider, prefsProvider);
  }

  @Override
  public void injectMembers(AbstractScanner instance) {
    // Each get runs on every injection, so whether two scanners share one scheduler depends on the
    // provider's scope, not on this class.
    injectProxiJobScheduler(instance, proxiJobSchedulerProvider.get());
    injectLocationHelper(instance, locationHelperProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectProxiJobScheduler(AbstractScanner instance,
      ProxiJobScheduler proxiJobScheduler) {
    instance.proxiJobScheduler = proxiJobScheduler;
  }

  public static void injectLocationHelper(AbstractScanner instance, LocationHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }

  public static void injectPrefs(AbstractScanner instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }
}
