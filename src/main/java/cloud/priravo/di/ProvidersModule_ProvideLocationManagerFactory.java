/*
 * Supplies a LocationManager by handing the Context from its provider to the module's
 * provideLocationManager on each get(), and rejects a null result.
 */
package cloud.priravo.di;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final ProxiModule module;
  private final Provider<Context> contextProvider;

  public ProvidersModule_ProvideLocationManagerFactory(
      ProxiModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationManager get() {
    // The Context is fetched on each call, so the manager is derived from whatever Context the
    // provider yields at that moment.
    return provideLocationManager(module, contextProvider.get());
  }

  public static ProvidersModule_ProvideLocationManagerFactory create(
      ProxiModule module,
      Provider<Context> contextProvider) {
    return new ProvidersModule_ProvideLocationManagerFactory(module, contextProvider);
  }

  public static LocationManager provideLocationManager(
      ProxiModule instance,
      Context context) {
    // A null from the module throws NullPointerException here, so it never reaches an injection
    // site.
    return Preconditions.checkNotNull(instance.provideLocationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
