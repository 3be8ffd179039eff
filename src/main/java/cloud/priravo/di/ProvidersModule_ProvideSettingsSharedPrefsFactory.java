/*
 * Supplies SharedPreferences by passing the provided Context to the module's
 * provideSharedPreferences on each get(), and refuses a null result.
 */
package cloud.priravo.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideSettingsSharedPrefsFactory implements Factory<SharedPreferences> {
  private final ProxiModule module;
  private final Provider<Context> contextProvider;

  public ProvidersModule_ProvideSettingsSharedPrefsFactory(
      ProxiModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is fetched on each call; which preferences store is opened is decided inside the
    // module, not here.
    return provideSettingsSharedPrefs(module, contextProvider.get());
  }

  public static ProvidersModule_ProvideSettingsSharedPrefsFactory create(
      ProxiModule module,
      Provider<Context> contextProvider) {
    return new ProvidersModule_ProvideSettingsSharedPrefsFactory(module, contextProvider);
  }

  public static SharedPreferences provideSettingsSharedPrefs(
      ProxiModule instance,
      Context context) {
    // The static name mentions settings prefs, while the module method is
    // provideSharedPreferences; a null return throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
