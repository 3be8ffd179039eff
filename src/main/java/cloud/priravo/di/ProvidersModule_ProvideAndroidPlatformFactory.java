/*
 * Dagger Factory that gets a Context from its provider on each get() and passes it to
 * ProxiModule.provideAndroidPlatform, returning the Platform that results. The static
 * provideAndroidPlatform holds the actual call and the null check, so it can be used without a
 * factory instance. A null Platform raises a NullPointerException with the message below.
 */
package cloud.priravo.di;

import android.content.Context;

import cloud.priravo.sdk.internal.interfaces.Platform;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideAndroidPlatformFactory implements Factory<Platform> {
  private final ProxiModule module;

  private final Provider<Context> contextProvider;

  public ProvidersModule_ProvideAndroidPlatformFactory(
      ProxiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Platform get() {
    return provideAndroidPlatform(module, contextProvider.get());
  }

  public static ProvidersModule_ProvideAndroidPlatformFactory create(
      ProxiModule module, Provider<Context> contextProvider) {
    return new ProvidersModule_ProvideAndroidPlatformFactory(module, contextProvider);
  }

  public static Platform provideAndroidPlatform(ProxiModule module, Context context) {
    Platform platform = module.provideAndroidPlatform(context);
    Preconditions.checkNotNull(platform, "Cannot return null from a non-@Nullable @Provides method");
    return platform;
  }
}
