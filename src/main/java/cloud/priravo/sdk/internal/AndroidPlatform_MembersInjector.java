/*
 * Fills AndroidPlatform's injected fields from two providers: injectMembers asks each provider for
 * one value per call and sets the preferences first, then the clock.
 */
package cloud.priravo.sdk.internal;

import android.content.SharedPreferences;

import cloud.priravo.sdk.internal.interfaces.Clock;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AndroidPlatform_MembersInjector implements MembersInjector<AndroidPlatform> {
  private final Provider<SharedPreferences> settingsPreferencesProvider;

  private final Provider<Clock> clockProvider;

  public AndroidPlatform_MembersInjector(Provider<SharedPreferences> settingsPreferencesProvider,
      Provider<Clock> clockProvider) {
    this.settingsPreferencesProvider = settingsPreferencesProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Static factory; each call makes a new injector over the given providers.
   */
  public static MembersInjector<AndroidPlatform> create(
      Provider<SharedPreferences> settingsPreferencesProvider, Provider<Clock> clockProvider) {
    return new AndroidPlatform_MembersInjector(settingsPreferencesProvider, clockProvider);
  }

  @Override
  public void injectMembers(AndroidPlatform instance) {
    injectSettingsPreferences(instance, settingsPreferencesProvider.get());
    injectClock(instance, clockProvider.get());
  }

  /**
   * Assigns the package-private field directly, which is why this class must share
   * AndroidPlatform's package.
   */
  public static void injectSettingsPreferences(AndroidPlatform instance,
      SharedPreferences settingsPreferences) {
    instance.settingsPreferences = settingsPreferences;
  }

  public static void injectClock(AndroidPlatform instance, Clock clock) {
    instance.clock = clock;
  }
}
