/*
 * Dagger Factory that returns the Gson from ProxiModule.provideGson, the plain counterpart of the
 * event serializer factory, which calls provideEventGson. Each get() asks the module again, and a
 * null Gson raises a NullPointerException.
 */
package cloud.priravo.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidersModule_ProvideGsonFactory implements Factory<Gson> {
  private final ProxiModule module;

  public ProvidersModule_ProvideGsonFactory(ProxiModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static ProvidersModule_ProvideGsonFactory create(ProxiModule module) {
    return new ProvidersModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(ProxiModule module) {
    Gson gson = module.provideGson();
    Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
    return gson;
  }
}
