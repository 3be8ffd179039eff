/*
 * Dagger Factory that builds a PlatformIdentifier by delegating to
 * ProxiModule.provideAndroidPlatformIdentifier, with a Context and a SharedPreferences both
 * resolved from providers on each get(). The constructor and create() only store references. The
 * static method makes the module call and turns a null result into a NullPointerException.
 */
package cloud.priravo.di;

import android.content.Context;
import android.content.SharedPreferences;

import cloud.priravo.sdk.internal.interfaces.PlatformIdentifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideAndroidPlatformIdentifierFactory
    implements Factory<PlatformIdentifier> {
  private final ProxiModule module;

  private final Provider<Context> ctxProvider;

  /**
   * Whatever SharedPreferences instance this provider returns is passed straight to the module;
   * nothing here checks which preferences file it is.
   */
  private final Provider<SharedPreferences> settingsSharedPrefsProvider;

  public ProvidersModule_ProvideAndroidPlatformIdentifierFactory(
      ProxiModule module,
      Provider<Context> ctxProvider,
      Provider<SharedPreferences> settingsSharedPrefsProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
    this.settingsSharedPrefsProvider = settingsSharedPrefsProvider;
  }

  @Override
  public PlatformIdentifier get() {
    return provideAndroidPlatformIdentifier(
        module, ctxProvider.get(), settingsSharedPrefsProvider.get());
  }

  public static ProvidersModule_ProvideAndroidPlatformIdentifierFactory create(
      ProxiModule module,
      Provider<Context> ctxProvider,
      Provider<SharedPreferences> settingsSharedPrefsProvider) {
    return new ProvidersModule_ProvideAndroidPlatformIdentifierFactory(
        module, ctxProvider, settingsSharedPrefsProvider);
  }

  public static PlatformIdentifier provideAndroidPlatformIdentifier(
      ProxiModule module, Context context, SharedPreferences preferences) {
    PlatformIdentifier identifier = module.provideAndroidPlatformIdentifier(context, preferences);
    // Rejects a null identifier before it can reach an injection site.
    Preconditions.checkNotNull(identifier, "Cannot return null from a non-@Nullable @Provides method");
    return identifier;
  }
}
