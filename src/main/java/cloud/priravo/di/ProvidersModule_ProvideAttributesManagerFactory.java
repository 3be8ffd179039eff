/*
 * Dagger Factory that produces an AttributesManager by passing a Gson and a SharedPreferences,
 * each fetched from its provider on every get(), to ProxiModule.provideActionStore. The static
 * provideAttributesManager makes that call and the null check, and can be called directly with
 * resolved arguments; the constructor and create() only keep references.
 */
package cloud.priravo.di;

import android.content.SharedPreferences;

import cloud.priravo.sdk.AttributesManager;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideAttributesManagerFactory
    implements Factory<AttributesManager> {
  private final ProxiModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ProvidersModule_ProvideAttributesManagerFactory(
      ProxiModule module,
      Provider<Gson> gsonProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AttributesManager get() {
    return provideAttributesManager(module, gsonProvider.get(), sharedPreferencesProvider.get());
  }

  public static ProvidersModule_ProvideAttributesManagerFactory create(
      ProxiModule module,
      Provider<Gson> gsonProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ProvidersModule_ProvideAttributesManagerFactory(
        module, gsonProvider, sharedPreferencesProvider);
  }

  public static AttributesManager provideAttributesManager(
      ProxiModule module, Gson gson, SharedPreferences preferences) {
    // The module method used is provideActionStore, and its result is returned as the
    // AttributesManager with no further wrapping.
    AttributesManager attributesManager = module.provideActionStore(gson, preferences);
    // A null result stops here with a NullPointerException.
    Preconditions.checkNotNull(
        attributesManager, "Cannot return null from a non-@Nullable @Provides method");
    return attributesManager;
  }
}
