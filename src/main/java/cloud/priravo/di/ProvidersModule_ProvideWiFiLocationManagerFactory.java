/*
 * Adapts ProxiModule.provideWiFiLocationManager to a Dagger Factory. create stores the module and
 * two input providers, and each get() pulls a Context and SharedPreferences from them, then calls
 * the module through the static method. The factory caches nothing itself. DaggerProxiComponent
 * wraps it in DoubleCheck, so the module method runs once per component.
 */
package cloud.priravo.di;

import android.content.Context;
import android.content.SharedPreferences;

import cloud.priravo.sdk.wifi.WiFiLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideWiFiLocationManagerFactory implements Factory<WiFiLocationManager> {
  private final ProxiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ProvidersModule_ProvideWiFiLocationManagerFactory(
      ProxiModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Asks both providers again on every call. With the component's DoubleCheck inputs, that yields
   * the same context and preferences each time.
   */
  @Override
  public WiFiLocationManager get() {
    return provideWiFiLocationManager(
        module, contextProvider.get(), sharedPreferencesProvider.get());
  }

  public static ProvidersModule_ProvideWiFiLocationManagerFactory create(
      ProxiModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ProvidersModule_ProvideWiFiLocationManagerFactory(
        module, contextProvider, sharedPreferencesProvider);
  }

  /**
   * checkNotNull throws a NullPointerException with the given message when the module returns
   * null, so callers never receive null.
   */
  public static WiFiLocationManager provideWiFiLocationManager(
      ProxiModule module, Context context, SharedPreferences preferences) {
    return Preconditions.checkNotNull(
        module.provideWiFiLocationManager(context, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
